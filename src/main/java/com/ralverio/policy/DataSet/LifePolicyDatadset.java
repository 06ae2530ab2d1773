/*
 * Serializable policy record of public fields; udid starts at 0, and premium, dates, plan terms,
 * sum and active are all kept as strings.
 */
package com.ralverio.policy.DataSet;

import java.io.Serializable;

public class LifePolicyDatadset implements Serializable{
    public int childid;
    public int udid=0;
    public String policycompany;
    public String primiumamount,created_date,update_date,duedate;

    public String policyplan,maturitydate,plantype,graceperiod,policynumber,termsduration,suminsur,active,notes;

    public int parentid;
}
