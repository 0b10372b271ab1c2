/*
 * Lists the OBX field names that Segment.getValues uses to turn a raw OBX segment into a map keyed
 * by name.
 */
package org.mule.transport.hl7.model;

public class OBX extends Segment
{
    private String type = "OBX";
    private String comment = "Observation";
    /**
     * Twenty keys, with observation_value at index 5. In "OBX|1|NM|GLU||5.4|mmol/L", "5.4" lands
     * in observation_value and units gets "mmol/L". observation_sub_id, given nothing between two
     * pipes, maps to an empty string.
     */
    private String[] fields = new String[]{
                                           "type",
                                           "set_id",
                                           "value_type",
                                           "observation_id",
                                           "observation_sub_id",
                                           "observation_value",
                                           "units",
                                           "references_range",
                                           "abnormal_flags",
                                           "probability",
                                           "nature_of_abnormal_test",
                                           "observation_result_status",
                                           "effective_date_of_reference_range",
                                           "user_defined_access_checks",
                                           "observation_date",
                                           "producer_id",
                                           "responsible_observer",
                                           "observation_method",
                                           "equipment_instance_id",
                                           "analysis_date"};

    @Override
    public String[] getFields()
    {
        return fields;
    }

    /**
     * Returns this class's "OBX", not the Segment-private type that getValues reads.
     */
    @Override
    public String getType()
    {
        return type;
    }

    /**
     * Label only; Segment's methods never read it.
     */
    public String getComment()
    {
        return comment;
    }

}
