/*
 * Builds every REST endpoint as a compile-time constant: ServerName plus a resource path. Most
 * resources get list/add/edit/delete paths; the token, account, payment and feedback endpoints
 * stand alone.
 */
package com.ralverio.policy.Interfaces;

public interface myUrls {

    /**
     * Each endpoint below is made by concatenation at compile time, so changing this base moves
     * all of them together; it must keep its trailing slash because the paths below do not start
     * with one.
     */
    String ServerName = "https://policy-api.example/api/public/";

    String GenerateCSRFToken = ServerName + "generate-token";


    String LoginScreen = ServerName + "account/create-user";

    String ADDLIFEINSURANCE = ServerName + "insurance/add";
    String EDITLIFEINSURANCE = ServerName + "insurance/edit";
    String GETLIFEINSURANCE = ServerName + "insurance/list";
    String DELETELIFEINSURANCE = ServerName + "insurance/delete";

    String ADDGeneralInsurance = ServerName + "general/add";
    String EDITGeneralInsurance = ServerName + "general/edit";
    String GETGeneralInsurance = ServerName + "general/list";
    String DELETEGeneralInsurance = ServerName + "general/delete";

    /**
     * Only the path tail tells the current-month list apart from the future list; both share the
     * payment resource.
     */
    String DuePayementInThisMonth = ServerName + "payment/list";
    String DuePayementNextMonth = ServerName + "payment/list_future";

    String FeedBack = ServerName + "feedback/add";

    String ChangePassword = ServerName + "account/changePassword";

    String CHILDLIST = ServerName + "child/list";
    String CHILDADD = ServerName + "child/add";
    String CHILDEDIT = ServerName + "child/edit";
    String CHILDDELETE = ServerName + "child/delete";

    String ForgotPassword = ServerName + "account/forgotpassword";

}
