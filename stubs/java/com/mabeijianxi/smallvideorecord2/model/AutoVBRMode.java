// Stand-in for small-video-record2 (com.mabeijianxi.smallvideorecord2.model): the H.264 rate mode
// (a CRF value); kept, not used, as nothing is encoded here.
package com.mabeijianxi.smallvideorecord2.model;

public class AutoVBRMode {

    public AutoVBRMode(int crf) {
    }
}
