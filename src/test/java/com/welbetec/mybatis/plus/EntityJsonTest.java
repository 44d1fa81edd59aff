/*
 * Serializes a Demo with a plain Jackson ObjectMapper and checks the JSON form of the id and of
 * the enum field.
 */
package com.welbetec.mybatis.plus;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.jupiter.api.Test;

class EntityJsonTest {

    @Test
    void idIsWrittenAsAStringAndTheEnumAsAnObject() throws Exception {
        Demo demo = PoolsTest.demo("a");
        // This id exceeds 2^53, the largest integer a double holds exactly, and the test expects
        // it as JSON text rather than a number.
        demo.setId(1234567890123456789L);
        JsonNode json = new ObjectMapper().readTree(new ObjectMapper().writeValueAsString(demo));
        assertEquals("1234567890123456789", json.get("id").textValue());
        assertEquals(20, json.get("state").get("value").intValue());
        assertEquals("paused", json.get("state").get("label").textValue());
    }
}
