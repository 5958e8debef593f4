/*
 * Sends a V5FindGroupData holding a V5FindGoods through Java serialization and back. Both classes
 * must be Serializable, or writeObject throws.
 */
package com.bridatro.model.res;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class V5FindGroupDataTest {

    @Test
    public void aPostWithItsRecommendedGoodsSurvivesSerialization() throws Exception {
        V5FindGroupData post = new V5FindGroupData();
        post.goods = new V5FindGoods();
        post.goods.goods_id = "7";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(post);

        Object read = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

        // The nested goods_id must survive, so the goods reference must come through the round
        // trip.
        assertEquals("7", ((V5FindGroupData) read).goods.goods_id);
    }
}
