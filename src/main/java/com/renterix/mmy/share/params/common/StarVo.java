/*
 * A serializable wrapper whose only content is one album image object, stored and returned by
 * reference.
 */
package com.renterix.mmy.share.params.common;

import java.io.Serializable;

public class StarVo implements Serializable {
    private AlbumImageVo albumImageVo;

    public AlbumImageVo getAlbumImageVo() {
        return albumImageVo;
    }

    public void setAlbumImageVo(AlbumImageVo albumImageVo) {
        this.albumImageVo = albumImageVo;
    }
}
