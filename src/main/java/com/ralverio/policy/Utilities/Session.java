/*
 * Saves the signed-in user's state as key/value pairs in one private SharedPreferences file named
 * "Roamy", with a static getter and setter for each key. Every setter writes through commit(), so
 * the value is on disk when the call returns, and every getter falls back to a default (empty
 * string, false, -1 or "0") for a key that was never written. It also offers two stateless
 * helpers: parsing a user JSON string into LoginDetails and hex-encoding an MD5 digest.
 */
package com.ralverio.policy.Utilities;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralverio.policy.DataSet.LoginDetails;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All accessors reopen the same "Roamy" file by name, so a key spelled differently in a getter and
 * its setter would read only the default.
 */
public class Session {

    ///////////////TokenID//////////////////////////////////////
    public static String getTokenID(Context context) {
        SharedPreferences pref = context.getSharedPreferences("Roamy", context.MODE_PRIVATE);
        return pref.getString("TokenID", "");
    }
    public static void setTokenID(Context context, String Data) {
        SharedPreferences pref = context.getSharedPreferences("Roamy", context.MODE_PRIVATE);
        SharedPreferences.Editor lock_editor = pref.edit();
        lock_editor.putString("TokenID", Data);
        // commit() writes synchronously and returns a success flag that is ignored here; each
        // setter below follows the same pattern.
        lock_editor.commit();
    }
/////////////////////ImagePath////////////////////////////////

    public static String getImagePath(Context context) {
        SharedPreferences pref = context.getSharedPreferences("Roamy", context.MODE_PRIVATE);
        return pref.getString("ImagePath", "");
    }
    public static void setImagePath(Context context, String Data) {
        SharedPreferences pref = context.getSharedPreferences("Roamy", context.MODE_PRIVATE);
        SharedPreferences.Editor lock_editor = pref.edit();
        // The path is trimmed before saving, so a null Data throws NullPointerException instead of
        // clearing the key.
        lock_editor.putString("ImagePath", Data.trim());
        lock_editor.commit();
    }
    //////////////////////Username/////////////////////////////////////////

    public static String getUsername(Context context) {
        SharedPreferences pref = context.getSharedPreferences("Roamy", context.MODE_PRIVATE);
        return pref.getString("Username", "");
    }
    public static void setUsername(Context context, String Data) {
        SharedPreferences pref = context.getSharedPreferences("Roamy", context.MODE_PRIVATE);
        SharedPreferences.Editor lock_editor = pref.edit();
        lock_editor.putString("Username", Data);
        lock_editor.commit();
    }

////////////////////////Emailid/////////////////////////////////////////
    public static String getEmailId(Context context){
        SharedPreferences pref = context.getSharedPreferences("Roamy", context.MODE_PRIVATE);
        return pref.getString("EmailId","");
    }
    public static void setEmailId(Context context,String Data){
        SharedPreferences pref = context.getSharedPreferences("Roamy",context.MODE_PRIVATE);
        SharedPreferences.Editor lock_editor = pref.edit();
        lock_editor.putString("EmailId", Data);
        lock_editor.commit();
    }

    /////////////////////////AllInfo//////////////////////////////////////
    public static String getAllInfo(Context context)
    {
        SharedPreferences pref = context.getSharedPreferences("Roamy", context.MODE_PRIVATE);
        return pref.getString("AllInfo", "");
    }
    public static void setAllInfo(Context context, String Data)
    {
        SharedPreferences pref = context.getSharedPreferences("Roamy", context.MODE_PRIVATE);
        SharedPreferences.Editor lock_editor = pref.edit();
        lock_editor.putString("AllInfo", Data);
        lock_editor.commit();
    }

//////////////////////////LoginStatus//////////////////////////////

    public static boolean getLoginStatus(Context context)
    {
        SharedPreferences pref = context.getSharedPreferences("Roamy", context.MODE_PRIVATE);
        return pref.getBoolean("LoginStatus", false);
    }
    public static void setLoginStatus(Context context, boolean flag)
    {
        SharedPreferences pref = context.getSharedPreferences("Roamy", context.MODE_PRIVATE);
        SharedPreferences.Editor lock_editor = pref.edit();
        lock_editor.putBoolean("LoginStatus", flag);
        lock_editor.commit();
    }

    ////////////UserID/////////////////////
    public static int getUserID(Context context)
    {
        SharedPreferences pref = context.getSharedPreferences("Roamy", context.MODE_PRIVATE);
        // -1 marks "no user stored", because the key is absent until setUserID has run.
        return pref.getInt("UserID", -1);
    }
    public static void setUserID(Context context, int Data)
    {
        SharedPreferences pref = context.getSharedPreferences("Roamy", context.MODE_PRIVATE);
        SharedPreferences.Editor lock_editor = pref.edit();
        lock_editor.putInt("UserID", Data);
        lock_editor.commit();
    }

    ////////////////////// WalletAmount////////////////////////
    public static String getWalletAmount(Context context)
    {
        SharedPreferences pref = context.getSharedPreferences("Roamy", context.MODE_PRIVATE);
        // Normalises any stored value containing "null" (for example the literal "null" from a
        // JSON field) to "0", so callers can always parse a number.
        String  amount = pref.getString("WalletAmount","0");
        if(amount == null)
        {
            amount = "0";
        }
        else if(amount.contains("null"))
        {
            amount = "0";
        }
        return amount;
    }
    public static void setWalletAmount(Context context,String Data)
    {
        SharedPreferences pref = context.getSharedPreferences("Roamy", context.MODE_PRIVATE);
        SharedPreferences.Editor lock_editor = pref.edit();
        // Applies the same "null" to "0" rule on write, so a null argument stores "0" instead of
        // failing.
        if(Data == null || Data.contains("null"))
        {
            Data = "0";
        }
        lock_editor.putString("WalletAmount",Data);
        lock_editor.commit();
    }
    /////////////////////////FavoriteIds/////////////////////////////////

    public static String getFavoriteIds(Context context)
    {
        SharedPreferences pref = context.getSharedPreferences("Roamy", context.MODE_PRIVATE);
        return pref.getString("FavoriteIds","");
    }
    /**
     * Stores the string as given; the key it writes is the one getFavoriteIds reads.
     */
    public static void setFavoriteIdst(Context context,String Data)
    {
        SharedPreferences pref = context.getSharedPreferences("Roamy", context.MODE_PRIVATE);
        SharedPreferences.Editor lock_editor = pref.edit();
        lock_editor.putString("FavoriteIds",Data);
        lock_editor.commit();
    }

    ///////////////////////////GetUserInformation////////////////
    public static LoginDetails GetUserInformation(String Data)
    {
        // Fields are filled one by one, and each only if its key is present, so missing keys keep
        // the LoginDetails defaults. A JSONException stops parsing at the failing field and leaves
        // the earlier ones set: for {"emailid":"a@b","lid":"x"} emailid is set, getInt on "x"
        // throws, and mobilenumber is never read. Malformed JSON returns an empty LoginDetails.
        LoginDetails Details = new LoginDetails();
        JSONObject jsonObjectw;
        try
        {
            jsonObjectw = new JSONObject(Data);
            if (jsonObjectw.has("emailid"))
            {
                Details.emailid = jsonObjectw.getString("emailid");
            }
            if(jsonObjectw.has("lid"))
            {
                Details.lid = jsonObjectw.getInt("lid");
            }
            if(jsonObjectw.has("mobilenumber"))
            {
                Details.mobilenumber = jsonObjectw.getString("mobilenumber");
            }
        }catch (JSONException e)
        {
            e.printStackTrace();
        }
        return  Details;
    }
    ///////////////////////////CreateMD5////////////////////////////////
    public static String CreateMD5 (String Key) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        // getBytes() uses the platform default charset, so the digest of non-ASCII keys depends on
        // that charset.
        md.update(Key.getBytes());
        byte[] digest = md.digest();
        StringBuffer sb = new StringBuffer();
        for (byte b : digest)
        {
            // Masking with 0xff turns a signed byte into 0..255 before formatting, so byte -1
            // becomes "ff" rather than a sign-extended value; the 16-byte digest gives 32
            // lowercase hex characters.
            sb.append(String.format("%02x", b & 0xff));
        }

        return sb.toString();
    }
}
