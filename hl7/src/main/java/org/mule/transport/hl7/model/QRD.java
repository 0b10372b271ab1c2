/*
 * Supplies QRD field names so Segment can map a raw query definition segment into named values by
 * position.
 */
package org.mule.transport.hl7.model;

public class QRD extends Segment
{
    private String type = "QRD";
    private String comment = "Query Response Definition";
    /**
     * Thirteen keys, with query_date right after the identifier. "QRD|T1|R|I" yields query_date
     * "T1", query_format_code "R" and query_priority "I". Values beyond query_results_level are
     * ignored.
     */
    private String[] fields = new String[]{
                                           "type",
                                           "query_date",
                                           "query_format_code",
                                           "query_priority",
                                           "query_id",
                                           "deferred_response_type",
                                           "deferred_response_date",
                                           "quantity_limited_request",
                                           "who_subject_filter",
                                           "what_subject_filter",
                                           "what_department_code",
                                           "what_data_code",
                                           "query_results_level"};

    /**
     * copyValues reads this through polymorphic dispatch.
     */
    @Override
    public String[] getFields()
    {
        return fields;
    }

    /**
     * Answers "QRD" from the hiding subclass field.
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
