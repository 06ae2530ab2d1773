/*
 * Serializable record of one policy held in public mutable fields; dates, amounts and terms stay
 * raw strings, while udid, TYPE and username start at 0, 0 and empty.
 */
package com.ralverio.policy.DataSet;

import java.io.Serializable;

public class DuePolicyDatadset implements Serializable{
    public int childid;
    public int udid=0;
    public String policycompany;
    public String insurancestartdate,insuranceenddate,primiumamount,created_date,update_date,duedate,notes;
    public String policyplan,maturitydate,plantype,graceperiod,policynumber,termsduration,suminsur,active,policyDetails;
    public int parentid;
    public int TYPE=0;
    public String policyType;
    public String username="";
}
