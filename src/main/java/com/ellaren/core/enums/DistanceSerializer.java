/*
 * Writes any BaseEnum as {"code": getCode(), "value": message}, where message is what
 * Resources.getMessage returns for getValue(); DistanceDeserialize reads the pair back using the
 * code alone.
 */
package com.ellaren.core.enums;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;
import com.ellaren.core.support.Resources;

import java.io.IOException;

public class DistanceSerializer extends StdSerializer<BaseEnum> {

    private static final long serialVersionUID = 5747245364544324346L;

    protected DistanceSerializer() {
        super(BaseEnum.class);
    }

    public DistanceSerializer(Class<BaseEnum> t) {
        super(t);
    }

    @Override
    public void serialize(BaseEnum superEnum, JsonGenerator gen, SerializerProvider provider) throws IOException {
        gen.writeStartObject();
        gen.writeNumberField("code", superEnum.getCode());
        // The written text is the lookup result, not getValue() directly; the reader ignores it
        // and keys on code.
        gen.writeStringField("value", Resources.getMessage(superEnum.getValue()));
        gen.writeEndObject();
    }
}
