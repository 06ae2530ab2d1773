/*
 * Stand-in for the policy API server that myUrls.ServerName names, which can't be had here. It
 * answers every path under /api/public/ that the app posts to, with {"code", "msg", "data"}, and
 * keeps users, holders, policies and feedback in memory. Start it alone with
 *   mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=policyserver.PolicyServer -Dexec.args=8080
 * and point the app at it with the system property policy.server=http://localhost:8080/api/public/
 */
package policyserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PolicyServer implements HttpHandler {

    /** Request field to row field, for a life policy (insurance/...) and a general one. */
    static final String[][] LIFE = {{"policy_no", "policynumber"}, {"policy_plan", "policyplan"},
            {"policy_company", "policycompany"}, {"Sum_insured", "suminsur"}, {"duration", "termsduration"},
            {"plan_type", "plantype"}, {"premium_amt", "primiumamount"}, {"due_date", "duedate"},
            {"grace_period", "graceperiod"}, {"maturity_data", "maturitydate"}, {"notes", "notes"}};
    static final String[][] GENERAL = {{"policy_type", "policyType"}, {"policy_company", "policycompany"},
            {"policy_details", "policyDetails"}, {"insurance_start", "insurancestartdate"},
            {"insurance_end", "insuranceenddate"}, {"premium_amt", "primiumamount"}, {"due_date", "duedate"},
            {"notes", "notes"}};

    public final List<JSONObject> users = new ArrayList<>(), children = new ArrayList<>(), life = new ArrayList<>(),
            general = new ArrayList<>(), feedback = new ArrayList<>();
    final Map<Integer, String> passwords = new HashMap<>();
    int nextId = 1;
    HttpServer server;

    public static PolicyServer start(int port) throws IOException {
        PolicyServer policyServer = new PolicyServer();
        policyServer.server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        policyServer.server.createContext("/api/public/", policyServer);
        policyServer.server.start();
        return policyServer;
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/api/public/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        PolicyServer policyServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Policy stand-in server at " + policyServer.url());
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[4096];
        for (int read; (read = in.read(buffer)) != -1; ) {
            body.write(buffer, 0, read);
        }
        JSONObject reply;
        try {
            String path = exchange.getRequestURI().getPath().substring("/api/public/".length());
            reply = answer(path, new JSONObject(body.size() == 0 ? "{}" : body.toString("UTF-8")));
        } catch (JSONException e) {
            reply = fail("Bad request: " + e.getMessage());
        }
        byte[] bytes = reply.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    public JSONObject answer(String path, JSONObject req) throws JSONException {
        if (path.equals("account/create-user")) {
            JSONObject user = find(users, "emailid", req.getString("email_id"));
            if (user == null) {
                user = new JSONObject().put("lid", nextId++).put("emailid", req.getString("email_id"))
                        .put("mobilenumber", req.getString("mobile_number")).put("update_date", today());
                users.add(user);
                passwords.put(user.getInt("lid"), req.getString("password"));
            } else if (!passwords.get(user.getInt("lid")).equals(req.getString("password"))) {
                return fail("Invalid password");
            }
            return ok("Login successfully", new JSONObject().put("user_data", user));
        }
        if (path.equals("account/forgotpassword")) {
            return find(users, "emailid", req.getString("email_id")) == null
                    ? fail("Email id is not registered") : ok("Password sent to your email", new JSONObject());
        }
        JSONObject user = find(users, "lid", req.optString("user_id"));
        if (user == null) {
            return fail("Unknown user");
        }
        int userId = user.getInt("lid");
        String[] parts = path.split("/");
        String what = parts[0], action = parts.length > 1 ? parts[1] : "";
        if (path.equals("account/changePassword")) {
            if (!passwords.get(userId).equals(req.getString("old_pass"))) {
                return fail("Old password is wrong");
            }
            if (!req.getString("new_pass").equals(req.getString("new_pass_confirm"))) {
                return fail("New password and confirm password do not match");
            }
            passwords.put(userId, req.getString("new_pass"));
            return ok("Password changed", new JSONObject());
        }
        if (path.equals("feedback/add")) {
            feedback.add(new JSONObject().put("user_id", userId).put("feedback", req.getString("feedback")));
            return ok("Thank you for your feedback", new JSONObject());
        }
        if (what.equals("payment")) {
            Calendar month = Calendar.getInstance();
            month.add(Calendar.MONTH, action.equals("list_future") ? 1 : 0);
            String monthYear = new SimpleDateFormat("MM-yyyy").format(month.getTime());
            return ok("Premium due", new JSONObject().put("lifeInsurance", due(life, userId, monthYear))
                    .put("generalInsurance", due(general, userId, monthYear)));
        }
        if (what.equals("child")) {
            if (action.equals("list")) {
                return ok("Holders", new JSONObject().put("child_data", new JSONArray(owned(children, "alid", userId))));
            }
            if (action.equals("add")) {
                children.add(new JSONObject().put("aid", nextId++).put("alid", userId).put("name", req.getString("child_name")));
                return ok("Holder added", new JSONObject());
            }
            JSONObject child = ownedById(children, "aid", "alid", userId, req);
            if (child == null) {
                return fail("No such holder");
            }
            if (action.equals("edit")) {
                child.put("name", req.getString("child_name"));
                return ok("Holder updated", new JSONObject());
            }
            children.remove(child);
            removeChildPolicies(life, child.getInt("aid"));
            removeChildPolicies(general, child.getInt("aid"));
            return ok("Holder deleted", new JSONObject());
        }
        List<JSONObject> table = what.equals("insurance") ? life : what.equals("general") ? general : null;
        if (table == null) {
            return fail("Unknown path " + path);
        }
        if (action.equals("list")) {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : owned(table, "parentid", userId)) {
                if (row.getInt("childid") == req.optInt("child_id")) {
                    rows.add(row);
                }
            }
            return ok("Policies", new JSONObject().put("insurance_data", new JSONArray(rows)));
        }
        JSONObject row;
        if (action.equals("add")) {
            if (ownedById(children, "aid", "alid", userId, new JSONObject().put("id", req.optInt("child_id"))) == null) {
                return fail("No such holder");
            }
            row = new JSONObject().put("udid", nextId++).put("parentid", userId).put("childid", req.getInt("child_id"))
                    .put("active", "1").put("created_date", today());
            table.add(row);
        } else {
            row = ownedById(table, "udid", "parentid", userId, req);
            if (row == null) {
                return fail("No such policy");
            }
            if (action.equals("delete")) {
                table.remove(row);
                return ok("Policy deleted", new JSONObject());
            }
        }
        for (String[] field : table == life ? LIFE : GENERAL) {
            row.put(field[1], req.optString(field[0]));
        }
        row.put("update_date", today());
        return ok("Policy saved", new JSONObject());
    }

    JSONArray due(List<JSONObject> table, int userId, String monthYear) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject row : owned(table, "parentid", userId)) {
            if (row.getString("duedate").endsWith(monthYear)) {
                JSONObject holder = find(children, "aid", row.getString("childid"));
                rows.put(new JSONObject(row.toString()).put("name", holder.getString("name")));
            }
        }
        return rows;
    }

    static JSONObject find(List<JSONObject> table, String key, String value) {
        for (JSONObject row : table) {
            if (row.optString(key).equals(value)) {
                return row;
            }
        }
        return null;
    }

    static List<JSONObject> owned(List<JSONObject> table, String ownerKey, int userId) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : table) {
            if (row.optInt(ownerKey) == userId) {
                rows.add(row);
            }
        }
        return rows;
    }

    static JSONObject ownedById(List<JSONObject> table, String idKey, String ownerKey, int userId, JSONObject req) {
        JSONObject row = find(table, idKey, req.optString("id"));
        return row != null && row.optInt(ownerKey) == userId ? row : null;
    }

    static void removeChildPolicies(List<JSONObject> table, int childId) {
        for (Iterator<JSONObject> it = table.iterator(); it.hasNext(); ) {
            if (it.next().optInt("childid") == childId) {
                it.remove();
            }
        }
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
    }

    static JSONObject ok(String msg, JSONObject data) throws JSONException {
        return new JSONObject().put("code", 1).put("msg", msg).put("data", data);
    }

    static JSONObject fail(String msg) {
        try {
            return new JSONObject().put("code", 0).put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
