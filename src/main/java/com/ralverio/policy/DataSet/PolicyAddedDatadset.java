/*
 * Plain holder pairing a child id and name with a parent id.
 */
package com.ralverio.policy.DataSet;

public class PolicyAddedDatadset {
    public int child_id;
    public String child_name;
    public int parent_id;
}
