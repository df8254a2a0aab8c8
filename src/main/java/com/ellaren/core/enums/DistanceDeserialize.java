package com.ellaren.core.enums;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

/**
 * Reads the tree to consume the object from the parser, but the code and value it reads are
 * discarded and null is always returned.
 */
public class DistanceDeserialize extends JsonDeserializer<BaseEnum> {
    @Override
    public BaseEnum deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException {
        JsonNode node = jp.getCodec().readTree(jp);
        node.get("code").numberValue();
        node.get("value").asText();
        return null;
    }
}
