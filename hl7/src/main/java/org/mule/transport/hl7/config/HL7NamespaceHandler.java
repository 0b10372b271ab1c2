/*
 * Wires the hl7 XML namespace into Mule configuration: init registers the hl7 endpoint elements, a
 * transformer element and the connector element.
 */
package org.mule.transport.hl7.config;

import org.mule.config.spring.handlers.AbstractMuleNamespaceHandler;
import org.mule.config.spring.parsers.specific.MessageProcessorDefinitionParser;
import org.mule.endpoint.URIBuilder;
import org.mule.transport.hl7.MLLPConnector;
import org.mule.transport.hl7.transformer.HL7MessageToString;

/**
 * Registers a Bean Definition Parser for handling <code><hl7:connector></code> elements.
 * 
 */
public class HL7NamespaceHandler extends AbstractMuleNamespaceHandler
{
    @Override
    public void init()
    {
        // Endpoint elements under the hl7 prefix take the socket attribute set from URIBuilder.
        registerStandardTransportEndpoints("hl7", URIBuilder.SOCKET_ATTRIBUTES);
        // This element name maps to a message processor that runs HL7MessageToString.
        registerBeanDefinitionParser("hl7-to-string-transformer", new MessageProcessorDefinitionParser(HL7MessageToString.class));
        registerConnectorDefinitionParser(MLLPConnector.class);
    }
}
