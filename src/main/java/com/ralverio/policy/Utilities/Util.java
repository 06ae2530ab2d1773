/*
 * Groups stateless static helpers used across the app: image-to-Base64 and file or asset reading,
 * a connectivity check, toast and alert display, date parsing and reformatting, email validation,
 * compact number formatting, and mapping display strings or JSON values to small integer codes.
 * None of the methods keeps state between calls, apart from the shared suffix table and the three
 * public type codes, so they can be called in any order.
 */
package com.ralverio.policy.Utilities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.widget.Toast;

import com.ralverio.policy.R;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Util {

    /**
     * Suffix table for coolFormat, indexed by its iteration argument: 0 is thousands, up to 3 for
     * trillions.
     */
    private static char[] suffixes={'k','m','b','t'};

    public static String encodeTobase64(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 keeps the full JPEG quality, and NO_WRAP yields one line with no line
        // breaks; the whole encoded string is also written to the error log.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        String imageEncoded = Base64.encodeToString(b, Base64.NO_WRAP);

        Log.e("LOOK", imageEncoded);
        return imageEncoded;
    }

    /**
     * Copies the file in 4096-byte chunks until read returns -1. Errors on opening or reading
     * propagate as IOException, while errors on closing are swallowed so they cannot hide the
     * result.
     */
    public static byte[] read(File file) throws IOException {

        byte[] buffer = new byte[4096];

        InputStream ios = null;

        ByteArrayOutputStream ous = null;
        try {
            ous = new ByteArrayOutputStream();
            ios = new FileInputStream(file);

            int read = 0;

            while ((read = ios.read(buffer)) != -1) {

                ous.write(buffer, 0, read);
            }
        } finally {

            try {

                if (ous != null)
                    ous.close();
            } catch (IOException e) {
            }
            try {

                if (ios != null)
                    ios.close();
            } catch (IOException e) {
            }
        }

        // ous is non-null here, because a failure before it is assigned throws out of the method
        // before this return.
        return ous.toByteArray();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Connected only where an active network exists and is connected.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            // There are no active networks.
            return false;
        } else
            return ni.isConnected();
    }


    /**
     * Reads an asset file line by line and joins the lines with no separator, so line breaks are
     * lost. Any exception is swallowed, so a missing asset yields an empty string, and a read that
     * fails partway returns the text read so far.
     */
    public static String ReadFromfile(String fileName, Context context) {
        StringBuilder returnString = new StringBuilder();
        InputStream fIn = null;
        InputStreamReader isr = null;
        BufferedReader input = null;
        try {
            fIn =  context.getResources().getAssets()
                    .open(fileName, AssetManager.ACCESS_STREAMING);
            isr = new InputStreamReader(fIn);
            input = new BufferedReader(isr);
            String line = "";
            while ((line = input.readLine()) != null) {
                returnString.append(line);
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            try {
                if (isr != null)
                    isr.close();
                if (fIn != null)
                    fIn.close();
                if (input != null)
                    input.close();
            } catch (Exception e2) {
                e2.getMessage();
            }
        }
        return returnString.toString();
    }

    public static  void ShowToast(Activity context, String Message)
    {
        Toast.makeText(context,Message,Toast.LENGTH_SHORT).show();
    }

    /**
     * The OK button has an empty handler; pressing it only dismisses the dialog.
     */
    public static void ShowAlert(Context context, String Message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.app_name));
        builder.setMessage(Message);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    public static String ChangeDOBfrmate(String myDate) {
        // Date(String) parses with the legacy java.util.Date rules and throws
        // IllegalArgumentException for text it cannot read; the result is reformatted as
        // yyyy-MM-dd.
        Date ss1 = new Date(myDate);

        SimpleDateFormat formatter5 = new SimpleDateFormat("yyyy-MM-dd");
        return formatter5.format(ss1);
    }

    public static boolean isEmailValid(CharSequence email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }




    /**
     * Shortens n to at most one decimal plus a suffix by truncating, never rounding. For n=1500,
     * (long)1500/100=15 gives d=1.5, not round and not above 9.99, so the result is "1.5k". For
     * n=12345, d=12.3 is above 9.99, so (int)d gives "12k". For n=1234567, d=1234.5 is not below
     * 1000, so the call recurses with iteration 1 and returns "1.2m". Callers must pass iteration
     * 0; a value that needs a fifth suffix indexes past the table.
     */
    public static String coolFormat(double n, int iteration) {
        String s;
        if (n > 999) {
            double d = ((long) n / 100) / 10.0;
            boolean isRound = (d * 10) % 10 == 0;//true if the decimal part is equal to 0 (then it's trimmed anyway)
            if(d<1000){
            //this determines the class, i.e. 'k', 'm' etc
                s = (d > 99.9 || isRound || (!isRound && d > 9.99) ? (int) d * 10 / 10 : d + "")// <- this is too fix the drop trailing zero
                        +""+""+ suffixes[iteration];
            }else{
                //It doesn't fit yet, so divide by 1000 again by calling the function recursively
                s = coolFormat(d,(iteration+1));
            }
        } else {
            s = "" + (int) n;
        }

        return s;
    }
    /**
     * Returns true only when Date1, in dd-MM-yyyy, is strictly after today. Today is passed
     * through format and parse so its time part becomes midnight, so a Date1 equal to today gives
     * false. A parse failure propagates as ParseException.
     */
    public static boolean ValidateDob(String Date1) throws ParseException {
        boolean valid = false;
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        Date date1 = sdf.parse(Date1);
        Date date = new Date(); //todays date
        Date date2 = sdf.parse(sdf.format(date));

        System.out.println(sdf.format(date1));
        System.out.println(sdf.format(date2));

        if (date1.after(date2)) {
            valid = true;
            System.out.println("Date1 is after Date2");
        }
        return valid;
    }

    public static String GEtDate(String dateTime) {
        // Replaces every 'T', not only the date/time separator.
        return dateTime.replace("T", " ");
    }

    /**
     * For nosdays=3 this gives "3 Day 2 Night"; any value of 1 or less gives nights as 0.
     */
    public static String getDuration(int nosdays)
    {
        String Daysnights = nosdays + " Day 0 Night";
        if(nosdays > 1)
        {
            Daysnights = nosdays + " Day " + (nosdays - 1) + " Night";
        }
        return Daysnights;
    }
    /**
     * Any level other than 1 or 2 maps to Difficult; the Medium and Difficult strings keep a
     * leading space.
     */
    public static String getDifficultiLevel(int level)
    {
        String fechlevel;
        if(level ==1)
        {
            fechlevel = "Easy";
        }
        else if (level == 2)
        {
            fechlevel = " Medium";
        }
        else
            fechlevel = " Difficult";
        return fechlevel;
    }

    /**
     * These codes are public and not final, so reassigning one changes what iskyey returns.
     */
    public static int STRING = 1;
    public static int OBJECT = 0;
    public static int ARRAY = 2;


    /**
     * A missing key throws JSONException and is reported as STRING, just as numbers, booleans and
     * strings are, so STRING alone cannot tell a missing key from a scalar value.
     */
    public static int iskyey(JSONObject jsonObject ,String key)
    {
        int returnValue = 0;
        try {
            Object object = jsonObject .get(key);
            if (object instanceof JSONObject) {
               returnValue  = OBJECT;
            } else if (object instanceof JSONArray) {
                returnValue  = ARRAY;
            } else
                returnValue  = STRING;
        } catch (JSONException e) {
            returnValue  = STRING;
        }
        return returnValue;
    }

    /**
     * Unknown names fall back to 1, the same value as Monthly; a null name throws
     * NullPointerException from the String switch.
     */
    public  static int PositionPolicyType(String name)
    {
        int position = 1;
        switch (name)
        {
            case "Monthly":
                position = 1;
                break;
            case "Quarterly":
                position =2;
                break;
            case  "Half Year":
                position = 3;
                break;
            case "One time":
                position = 4;
                break;
            case "Yearly":
                position = 5;
                break;
            default:
                position =1;
        }
        return position;
    }

    /**
     * Unknown names fall back to 1, the same value as Mediclaim, so the two cannot be told apart.
     */
    public  static int PositionGeneralPolicyType(String name)
    {
        int position = 1;
        switch (name)
        {
            case "Mediclaim":
                position = 1;
                break;
            case "Vehicle":
                position =2;
                break;
            case  "Accident":
                position = 3;
                break;
            case "Stock":
                position = 4;
                break;
            case "Travel":
                position = 5;
                break;
            case "Fire":
                position = 6;
                break;
            case "Other":
                position = 7;
                break;
            default:
                position =1;
        }
        return position;
    }

    /**
     * Converts yyyy-MM-dd to dd-MM-yyyy. parse reads only a leading date, so a timestamp with a
     * trailing time still converts. If parsing fails, the text before the first 'T' is returned in
     * its original order.
     */
    public static String getDate(String timeStamp){

        String date = "";
        try{
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            SimpleDateFormat output = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            Date d = sdf.parse(timeStamp);
            date = output.format(d);
        }
        catch(ParseException pe){
            date = timeStamp.split("T")[0];
        }
        return date;
    }

}
