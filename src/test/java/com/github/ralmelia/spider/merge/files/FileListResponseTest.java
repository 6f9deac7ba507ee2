package com.github.ralmelia.spider.merge.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FileListResponseTest {
    @Test
    public void fromJsonReadsTheListingAndSizes() {
        FileListResponse response = FileListResponse.fromJson("{\"errno\":0,\"share_id\":\"42\",\"list\":["
                + "{\"server_filename\":\"b.mp4\",\"size\":1536,\"category\":1,\"isdir\":0},"
                + "{\"server_filename\":\"a\",\"size\":0,\"isdir\":1}]}");

        assertEquals("42", response.getShareId());
        FileEntry video = response.getList().get(0), dir = response.getList().get(1);
        assertEquals("1.50KB", video.formatSize());
        assertEquals("", dir.formatSize());
        assertTrue(video.isVideo() && dir.isDir() == 1 && dir.compareTo(video) < 0);
    }
}
