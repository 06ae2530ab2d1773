/*
 * Plain, non-serializable holder of a login id and three strings.
 */
package com.ralverio.policy.DataSet;

public class LoginDetails {

    public int lid;
    public String emailid, update_date,mobilenumber;
}
