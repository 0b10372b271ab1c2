/*
 * Names the QRF positional fields used by Segment's reflective parsing and by copyValues
 * filtering.
 */
package org.mule.transport.hl7.model;

public class QRF extends Segment
{
    private String type = "QRF";
    private String comment = "Query Response Filter";
    /**
     * Eleven keys. where_subject_filter takes the first value after the identifier, and
     * search_confidence_threshold at index 10 takes the last one kept. Extra values are discarded,
     * and missing ones leave keys absent.
     */
    private String[] fields = new String[]{
                                           "type",
                                           "where_subject_filter",
                                           "when_start_date",
                                           "when_end_date",
                                           "what_user_qualifier",
                                           "other_qry_subject_filter",
                                           "which_date_qualifier",
                                           "which_date_status_qualifier",
                                           "date_selection_qualifier",
                                           "when_timing_qualifier",
                                           "search_confidence_threshold"};

    @Override
    public String[] getFields()
    {
        return fields;
    }

    /**
     * Returns "QRF" from the subclass's own field.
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
