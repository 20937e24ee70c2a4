// Stand-in for ExoPlayer's MediaPeriodHolder as bundled in the Mobile Ads SDK (not served).
package com.google.android.gms.internal.ads;

import app.player.MediaPeriodInfo;
import app.player.MediaSourceList;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectorResult;
import com.google.android.exoplayer2.upstream.Allocator;

public class l0_2 {
    public MediaPeriod a;
    public Object b;
    public boolean d;
    public MediaPeriodInfo f;
    public l0_2 l;
    public long o;

    public l0_2(RendererCapabilities[] renderers, long rendererPositionOffsetUs, TrackSelector trackSelector,
            Allocator allocator, MediaSourceList mediaSourceList, MediaPeriodInfo info,
            TrackSelectorResult emptyTrackSelectorResult) {
    }

    public boolean c() {
        return false;
    }

    public void i() {
    }

    public void m() {
    }

    public void n() {
    }

    public void o() {
    }

    public boolean p() {
        return false;
    }
}
