/*
 * Serializable chunk of an upload, holding the file name and type, the byte range this chunk
 * covers, the total length, the uploader's id, the chunk bytes and the path.
 */
package com.renterix.mmy.share.params.media;

import java.io.Serializable;

/**
 * Media接口分块上传的封装类
 */
public class UploadMediaVo implements Serializable
{
	/**
	 * 文件名
	 */
	private String mediaName;

	/**
	 * 媒体类型 1-图片 2-语音 3-视频
	 */
	private int mediaType;

	/**
	 * 本块开始位置
	 */
	private long startLocation;

	/**
	 * 本块结束位置（不含）
	 */
	private long endLocation;

	/**
	 * 文件总长度
	 */
	private long length;

	/**
	 * 上传用户id
	 */
	private long userId;

	/**
	 * 本块数据
	 */
	private byte[] mediaData;

	/**
	 * 服务端保存路径
	 */
	private String path;

	public String getMediaName()
	{
		return mediaName;
	}

	public void setMediaName(String mediaName)
	{
		this.mediaName = mediaName;
	}

	public int getMediaType()
	{
		return mediaType;
	}

	public void setMediaType(int mediaType)
	{
		this.mediaType = mediaType;
	}

	public long getStartLocation()
	{
		return startLocation;
	}

	public void setStartLocation(long startLocation)
	{
		this.startLocation = startLocation;
	}

	/**
	 * Because the end is exclusive, each chunk holds end minus start bytes. For example, a
	 * 2500-byte file sent in 1024-byte chunks gives the ranges 0 to 1024, 1024 to 2048 and 2048 to
	 * 2500.
	 */
	public long getEndLocation()
	{
		return endLocation;
	}

	public void setEndLocation(long endLocation)
	{
		this.endLocation = endLocation;
	}

	public long getLength()
	{
		return length;
	}

	public void setLength(long length)
	{
		this.length = length;
	}

	public long getUserId()
	{
		return userId;
	}

	public void setUserId(long userId)
	{
		this.userId = userId;
	}

	public byte[] getMediaData()
	{
		return mediaData;
	}

	/**
	 * Stores the given array reference without copying, so later writes to that array change this
	 * chunk's data.
	 */
	public void setMediaData(byte[] mediaData)
	{
		this.mediaData = mediaData;
	}

	public String getPath()
	{
		return path;
	}

	public void setPath(String path)
	{
		this.path = path;
	}
}
