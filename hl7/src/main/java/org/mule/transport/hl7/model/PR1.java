/*
 * Names the PR1 positional fields so Segment can map a raw PR1 segment to named values.
 */
package org.mule.transport.hl7.model;

public class PR1 extends Segment
{
    private String type = "PR1";
    private String comment = "Procedures Segment";
    /**
     * Seventeen keys. For "PR1|1|C4|12345", procedure_coding_method is "C4" and procedure_code is
     * "12345". copyValues compares keys verbatim, so each string must match the inbound map's keys
     * exactly.
     */
    private String[] fields = new String[]{
                                           "type",
                                           "set_id",
                                           "procedure_coding_method",
                                           "procedure_code",
                                           "procedure_description",
                                           "procedure_date_time",
                                           "prcedure_functional_type",
                                           "prcedure_minutes",
                                           "anesthesiologiest",
                                           "anesthesia_code",
                                           "anesthesia_minutes",
                                           "surgeon",
                                           "procedure_practitioner",
                                           "consent_code",
                                           "procedure_priority",
                                           "associated_diagnosis_code",
                                           "procedure_code_modifier"};

    /**
     * Segment's own version returns null, so this override is what lets copyValues and parse
     * iterate.
     */
    @Override
    public String[] getFields()
    {
        return fields;
    }

    /**
     * Yields "PR1" whichever constructor built the instance.
     */
    @Override
    public String getType()
    {
        return type;
    }

    public String getComment()
    {
        return comment;
    }

}
