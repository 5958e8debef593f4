/*
 * Recommended group entry with an id, a name, a description, a head image and an is_join flag
 * stored as a string.
 */
package com.bridatro.model.res;

import java.io.Serializable;

public class V5RecommendData implements Serializable {

    public String head_img;
    public String group_name;
    public String id;
    public String is_join;
    public String description;

}
