/*
 * Serializable policy record with public fields; dates and premium stay unparsed strings, and only
 * childid, udid and parentid are ints.
 */
package com.ralverio.policy.DataSet;

import java.io.Serializable;

public class GeneralPolicyDatadset implements Serializable {
    public int childid;
    public int udid;
    public String policycompany;
    public String policyType;
    public String insurancestartdate,insuranceenddate,primiumamount,created_date,update_date,duedate,notes;
    public int parentid;
    public String policyDetails;
}
