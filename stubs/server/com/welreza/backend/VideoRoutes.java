package com.welreza.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The video answer topics and the upload of a recorded answer, kept per topic; the owner's answer
 * with its view count (each fetch naming another viewer adds a view), its file and its deletion.
 * A topic with answer_views in the data file starts with the user's answer (data/videos/<id>.mp4).
 */
public class VideoRoutes {

    /** An uploaded answer to a topic. */
    public static class Video {
        public final byte[] bytes;
        public final boolean usedFrontCamera;
        public int views;

        public Video(byte[] bytes, boolean usedFrontCamera) {
            this.bytes = bytes;
            this.usedFrontCamera = usedFrontCamera;
        }
    }

    private final BackendServer mServer;
    private final Map<String, JsonObject> mTopics = new LinkedHashMap<>();
    /** The latest uploaded answer by topic id. */
    public final Map<String, Video> videos = new LinkedHashMap<>();

    public VideoRoutes(BackendServer server) {
        mServer = server;
    }

    void register() {
        try {
            for (JsonElement element : JsonParser.parseString(BackendServer.readData("video_topics.json")).getAsJsonArray()) {
                JsonObject topic = element.getAsJsonObject();
                String id = topic.get("id").getAsString();
                mTopics.put(id, topic);
                if (topic.has("answer_views")) {
                    Video video = new Video(Files.readAllBytes(new File(BackendServer.DATA_DIR, "videos/" + id + ".mp4").toPath()), true);
                    video.views = topic.get("answer_views").getAsInt();
                    videos.put(id, video);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        mServer.route("GET", "api/video/topics/*", this::topic);
        mServer.route("POST", "api/video/upload", this::upload);
        mServer.route("GET", "api/video/answers/*", this::answer);
        mServer.route("DELETE", "api/video/answers/*", this::delete);
        mServer.route("GET", "content/videos/*", call -> {
            Video video = videos.get(call.tail);
            call.send(video == null ? 404 : 200, "video/mp4", video == null ? new byte[0] : video.bytes);
        });
    }

    private void topic(BackendServer.Call call) throws IOException {
        JsonObject topic = mTopics.get(call.tail);
        if (topic == null) {
            call.sendJson(404, "{\"error\":\"no such topic\"}");
        } else {
            call.sendJson(200, topic.toString());
        }
    }

    private void upload(BackendServer.Call call) throws IOException {
        Map<String, byte[]> parts = call.parts();
        String topicId = parts.containsKey("topic_id") ? new String(parts.get("topic_id"), StandardCharsets.UTF_8) : null;
        byte[] video = parts.get("video");
        if (topicId == null || !mTopics.containsKey(topicId) || video == null || video.length == 0) {
            BackendServer.log("video upload refused for topic " + topicId);
            call.sendJson(400, "{\"error\":\"a video for a known topic is required\"}");
            return;
        }
        boolean front = parts.containsKey("used_front_camera")
                && Boolean.parseBoolean(new String(parts.get("used_front_camera"), StandardCharsets.UTF_8));
        synchronized (videos) {
            videos.put(topicId, new Video(video, front));
        }
        BackendServer.log("video for topic " + topicId + " stored: " + video.length + " bytes, front camera " + front);
        call.sendJson(200, "{\"topic_id\":\"" + topicId + "\"}");
    }

    /** The owner fetches without a viewer id; a fetch with another viewer's id counts a view. */
    private void answer(BackendServer.Call call) throws IOException {
        String viewer = call.query("viewer");
        JsonObject answer = new JsonObject();
        synchronized (videos) {
            Video video = videos.get(call.tail);
            if (video == null) {
                call.sendJson(404, "{\"error\":\"no video for this topic\"}");
                return;
            }
            if (viewer != null) {
                video.views++;
            }
            answer.addProperty("video_url", mServer.rootUrl() + "content/videos/" + call.tail);
            answer.addProperty("view_count", video.views);
        }
        call.sendJson(200, answer.toString());
    }

    private void delete(BackendServer.Call call) throws IOException {
        synchronized (videos) {
            if (videos.remove(call.tail) == null) {
                call.sendJson(404, "{\"error\":\"no video for this topic\"}");
                return;
            }
        }
        BackendServer.log("video for topic " + call.tail + " deleted");
        call.sendJson(200, "{\"topic_id\":\"" + call.tail + "\"}");
    }
}
