/*
 * Turns the code-and-value object that DistanceSerializer writes back into a BaseEnum constant.
 * Jackson calls createContextual before use, which binds a fresh instance to the field's enum
 * class; deserialize then searches that class by code.
 */
package com.ellaren.core.enums;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.deser.ContextualDeserializer;

import java.io.IOException;

/**
 * Reads the object that DistanceSerializer writes back to the constant of the annotated field's
 * enum type whose code matches, or null when none does.
 */
public class DistanceDeserialize extends JsonDeserializer<BaseEnum> implements ContextualDeserializer {

    private Class<?> enumType;

    @Override
    public JsonDeserializer<?> createContextual(DeserializationContext ctxt, BeanProperty property) {
        DistanceDeserialize deserialize = new DistanceDeserialize();
        // A new instance per field keeps enumType from being shared; the class must be an enum
        // implementing BaseEnum for the scan and casts below to work.
        deserialize.enumType = ctxt.getContextualType().getRawClass();
        return deserialize;
    }

    @Override
    public BaseEnum deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException {
        JsonNode node = jp.getCodec().readTree(jp);
        // Only code is read; a non-numeric code reads as 0 through intValue.
        int code = node.get("code").intValue();
        for (Object constant : enumType.getEnumConstants()) {
            if (((BaseEnum) constant).getCode() == code) {
                return (BaseEnum) constant;
            }
        }
        return null;
    }
}
