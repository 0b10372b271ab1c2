/*
 * Describes the MSH message header segment for the Segment parser: getFields gives the names that
 * a parsed header's values are keyed by, in field order, and getType and getComment return fixed
 * labels.
 */
package org.mule.transport.hl7.model;

/**
 * HL7Message.createACK looks up encoding_characters, the sending and receiving application and
 * facility, message_control_id, processing_id and version_id by these exact names, so renaming one
 * leaves that ACK value empty.
 */
public class MSH extends Segment
{
    /**
     * Must equal the class name so that Segment.getValues can load it.
     */
    private String type = "MSH";
    private String comment = "Message Header";
    /**
     * The field separator '|' is MSH-1 itself, so the split puts the encoding characters at index
     * 1 and sending_application at index 2.
     */
    private String[] fields = new String[]{
                                           "type",
                                           "encoding_characters",
                                           "sending_application",
                                           "sending_facility",
                                           "receiving_application",
                                           "receiving_facility",
                                           "date_time_of_message",
                                           "security",
                                           "message_type",
                                           "message_control_id",
                                           "processing_id",
                                           "version_id",
                                           "sequence_number",
                                           "continuation_pointer",
                                           "accept_acknowledgment_type",
                                           "application_acknowledgment_type",
                                           "country_code",
                                           "character_set",
                                           "principal_language_of_message"};

    /**
     * Returns the array itself rather than a copy, so a caller that changes an entry changes this
     * instance's field names.
     */
    @Override
    public String[] getFields()
    {
        return fields;
    }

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
