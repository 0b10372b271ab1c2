/*
 * Returns the values map held by a Segment. The constructor accepts only Segment and declares
 * HashMap as the result type. doTransform casts its source to Segment and returns getValues()
 * directly, without building a new map here.
 */
package org.mule.transport.hl7.transformer;

import java.util.HashMap;

import org.mule.api.transformer.TransformerException;
import org.mule.transformer.AbstractTransformer;
import org.mule.transformer.types.DataTypeFactory;
import org.mule.transport.hl7.model.Segment;

public class HL7SegmentToHashmap extends AbstractTransformer
{

    public HL7SegmentToHashmap()
    {
        registerSourceType(DataTypeFactory.create(Segment.class));
        setReturnDataType(DataTypeFactory.create(HashMap.class));
        setName("HL7SegmentToHashmap");
    }

    @Override
    protected Object doTransform(Object src, String enc)
        throws TransformerException
    {
    	Segment segment = (Segment) src;
    	return segment.getValues();
    }

}
