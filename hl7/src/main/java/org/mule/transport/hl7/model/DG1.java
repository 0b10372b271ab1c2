/*
 * Describes the DG1 segment for Segment.getValues, which finds this class by the segment type,
 * calls getFields and maps each pipe-separated value to the name at the same position.
 */
package org.mule.transport.hl7.model;

public class DG1 extends Segment
{
    private String type = "DG1";
    private String comment = "Diagnosis Segment";
    /**
     * Twenty keys in wire order. A segment with fewer values lacks the later keys, since parse
     * stops when the text runs out, and any value past the twentieth is ignored.
     */
    private String[] fields = new String[]{
                                           "type",
                                           "set_id",
                                           "diagnosis_coding_method",
                                           "diagnosis_code",
                                           "diagnosis_description",
                                           "diagnosis_date_time",
                                           "diagnosis_type",
                                           "major_diagnostic_category",
                                           "diagnostic_related_group",
                                           "drg_approval_indicator",
                                           "drg_grouper_review_code",
                                           "outlier_type",
                                           "outlier_days",
                                           "outlier_cost",
                                           "grouper_version_and_type",
                                           "diagnosis_priority",
                                           "diagnosing_clinician",
                                           "diagnosis_classification",
                                           "confidential_indicator",
                                           "attestation_date_time"};

    @Override
    public String[] getFields()
    {
        return fields;
    }

    /**
     * Returns this class's own type field, which hides Segment's private type, so a DG1 made with
     * the no-argument constructor still reports "DG1".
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
