/*
 * Holds a private list of V5RecommendData in the field recommend.
 */
package com.bridatro.model.res;

import java.io.Serializable;
import java.util.List;

public class V5RecommendList implements Serializable {

    private List<V5RecommendData> recommend;
}
