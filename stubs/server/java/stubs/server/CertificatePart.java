package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands for the backend's course certificates, read from the caller's course that Backend stores
 * and its learners (LearnerPart): the learning certificate's style (v1/course/certificate-info:
 * the standard template, theme 1 and template 1, as the style editor is a web page that has no
 * stand-in; shown as not granted, display style 1, since the owner, the only caller known here,
 * doesn't learn the course), who obtained it (v1/course/certificate-student-list, status 1: the
 * learners who finished all the course's sessions while its certificate is on; any other status:
 * the rest) and the enterprise certificate (v1/enterprise-certificate/*), which an enterprise's
 * admin console sets, which has no stand-in: so each course's is off (status 2, neither
 * obtainable nor open, as the certificate items read it) and no one has obtained one.
 */
final class CertificatePart implements Part {
    private static final int ENTERPRISE_CERTIFICATE_OFF = 2;

    private final LearnerPart learners;

    CertificatePart(LearnerPart learners) {
        this.learners = learners;
    }

    @Override
    public String answer(Backend b, StubServer.Request r) {
        if (!"api".equals(r.host) && !"uapi".equals(r.host)) {
            return null;
        }
        switch (r.path) {
            case "v1/course/certificate-info":
                return info(b, r);
            case "v1/course/certificate-student-list":
                return students(b, r);
            case "v1/enterprise-certificate/get-student-certificate-info":
                return enterpriseInfo(b, r);
            case "v1/enterprise-certificate/course-obtained-user-list":
                return b.callerGroup(r, r.first("course_id")) == null ? unknown()
                        : Backend.ok(LearnerPart.page(new JsonArray(), r));
            default:
                return null;
        }
    }

    private String info(Backend b, StubServer.Request r) {
        if (b.callerGroup(r, r.first("course_id")) == null) {
            return unknown();
        }
        JsonObject theme = new JsonObject();
        theme.addProperty("template_type", 1);
        theme.addProperty("display_style", 1);
        JsonObject data = new JsonObject();
        data.addProperty("theme_type", 1);
        data.add("theme_info", theme);
        return Backend.ok(data);
    }

    private String students(Backend b, StubServer.Request r) {
        JsonObject course = b.callerGroup(r, r.first("course_id"));
        if (course == null) {
            return unknown();
        }
        List<JsonObject> obtained = open(course) ? learners.finished(course) : new ArrayList<>();
        JsonArray list = new JsonArray();
        for (JsonObject learner : learners.learners(course)) {
            if (obtained.contains(learner) == "1".equals(r.first("status"))) {
                JsonObject row = new JsonObject();
                row.add("student_id", learner.get("student_id"));
                row.add("umu_id", learner.get("user_id"));
                row.add("user_name", learner.get("user_name"));
                row.addProperty("avatar", "");
                list.add(row);
            }
        }
        return Backend.ok(LearnerPart.page(list, r));
    }

    private String enterpriseInfo(Backend b, StubServer.Request r) {
        JsonObject course = b.callerGroup(r, r.first("obj_id"));
        if (course == null || !"1".equals(r.first("obj_type"))) {
            return unknown();
        }
        JsonObject base = new JsonObject();
        base.addProperty("id", 0);
        base.add("course_id", course.get("groupId"));
        base.addProperty("status", ENTERPRISE_CERTIFICATE_OFF);
        base.addProperty("is_qualified", "0");
        base.addProperty("is_obtained", "0");
        JsonObject student = new JsonObject();
        student.addProperty("grant_ts", 0);
        student.addProperty("certificate_status", 0);
        student.addProperty("assign_url", "");
        // the owner's own study of the course is not kept
        JsonObject progress = new JsonObject();
        progress.addProperty("is_finished", "0");
        JsonObject data = new JsonObject();
        data.add("certificate_base_info", base);
        data.add("student_certificate_info", student);
        data.add("progress", progress);
        return Backend.ok(data);
    }

    /** Whether the course gives its certificate (its setup's open_certificate, on unless 0). */
    private static boolean open(JsonObject course) {
        JsonElement setup = course.get("setup");
        JsonElement flag = setup != null && setup.isJsonObject() ? setup.getAsJsonObject().get("open_certificate") : null;
        return flag == null || flag.isJsonNull() || Part.number(flag.getAsString(), 1) == 1;
    }

    private static String unknown() {
        return Backend.error(Backend.UNKNOWN_GROUP, "Course not found");
    }
}
