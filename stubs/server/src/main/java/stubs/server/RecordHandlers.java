/*
 * Stand-in for the app's backend for local runs and tests (not the real server): baby records (footprints, vaccines, check-ups, growth), schedules, tasks and alarms.
 * Check-ups (height, weight, head), vaccine marks and milestones (growth events) belong to a baby
 * and are read and written by its family; calendar events are made for one or more babies and
 * reach the family through "calendar_events/updates"; tasks (missions with an assignee, alarms
 * without one) and to-dos belong to their creator and are shared with the members they name.
 * At a task's reminder time its members to remind get the "task_remind" push through the chat
 * service (ImHandlers), from a timer set when the task is saved or changed.
 * Footprints (baby_foots, who visited a baby) are not answered: no request here records a visit.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import static stubs.server.MomentHandlers.str;
import static stubs.server.StubServer.obj;

final class RecordHandlers {
    private RecordHandlers() {
    }

    /** The server's clock for task reminders: the pending push of each task. */
    private static final ScheduledExecutorService CLOCK = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stub-task-remind");
        t.setDaemon(true);
        return t;
    });
    private static final Map<Task, ScheduledFuture<?>> REMINDS = new ConcurrentHashMap<>();

    public static final class Checkup {
        public long id;
        public long baby_id;
        public long user_id;
        public long taken_at_gmt; // seconds
        public Double height;
        public Double weight;
        public Double head_circumference;
        public long updated_at;
    }

    public static final class Vaccine {
        public long baby_id;
        public int vaccine_id;
        public String vaccine_time;
        public boolean vaccinated;
    }

    /** A mission (assignee set) or an alarm (no assignee). */
    public static final class Task {
        public long id;
        public long user_id;
        public String assignee_id;
        public String content;
        public Long remind_at; // seconds
        public List<String> user_ids_to_remind = new ArrayList<>();
        public List<Integer> repeat_at = new ArrayList<>();
        public Integer remind_interval;
        public Integer remind_number;
        public Integer audio_duration;
        public String audio_path;
        public boolean completed;
        public Long completed_by;
        public Long completed_at;
        public boolean remind = true;
        public boolean alarm_switch = true;
        public boolean active = true;
        public long created_at;
        public long updated_at;
    }

    public static final class Todo {
        public long id;
        public long user_id;
        public String content;
        public boolean completed;
        public Long completed_by;
        public Long completed_at;
        public List<String> share_user_ids = new ArrayList<>();
        public long remind_at_time_in_ts;
        public boolean active = true;
        public long created_at;
        public long updated_at;
    }

    public static final class CalendarEvent {
        public long id;
        public long user_id;
        public long baby_id;
        public String uniq_id;
        public JsonObject fields; // the app's CalendarScheduleCreateBean, as last sent
        public boolean active = true;
        public long created_at;
        public long updated_at;
    }

    /** A milestone ("growth event"): a captioned day of the baby with its moments. */
    public static final class GrowthEvent {
        public long id;
        public long baby_id;
        public long user_id;
        public long taken_at_gmt; // seconds
        public String type;
        public String caption;
        public String content;
        public String privacy;
        public List<Long> moment_ids = new ArrayList<>();
        public boolean active = true;
        public long created_at;
        public long updated_at;
    }

    /** What this part keeps (Store.Data.records). */
    static final class Data {
        public List<Checkup> checkups = new ArrayList<>();
        public List<Vaccine> vaccines = new ArrayList<>();
        public List<Task> tasks = new ArrayList<>();
        public List<Todo> todos = new ArrayList<>();
        public List<CalendarEvent> calendar_events = new ArrayList<>();
        public List<GrowthEvent> growth_events = new ArrayList<>();
    }

    static void register(Router r, Store store) {
        // -------------------------------------------------------- check-ups (height and weight)
        r.add("GET", "babies/{baby_id}/checkups", q -> {
            Store.Baby b = BabyHandlers.visibleBaby(store, q.pathLong("baby_id"), q.requireUser());
            List<Object> list = new ArrayList<>();
            for (Checkup c : data(store).checkups) if (c.baby_id == b.id) list.add(checkupJson(c));
            return list;
        });
        r.add("POST", "babies/{baby_id}/checkups", q -> {
            Store.User u = q.requireUser();
            Store.Baby b = BabyHandlers.visibleBaby(store, q.pathLong("baby_id"), u);
            if (!BabyHandlers.canUpload(store, b.id, u.id)) throw ApiError.forbidden("No permission to record for this baby.");
            Checkup c = new Checkup();
            c.id = store.nextId();
            c.baby_id = b.id;
            c.user_id = u.id;
            fillCheckup(q, c);
            data(store).checkups.add(c);
            return checkupJson(c);
        });
        r.add("PUT", "checkups/{id}", q -> {
            Checkup c = writableCheckup(store, q);
            fillCheckup(q, c);
            return checkupJson(c);
        });
        r.add("DELETE", "checkups/{id}", q -> {
            data(store).checkups.remove(writableCheckup(store, q));
            return Map.of();
        });

        // -------------------------------------------------------- vaccines (marks on the app's own schedule)
        r.add("GET", "babies/{baby_id}/vaccines", q -> {
            Store.Baby b = BabyHandlers.visibleBaby(store, q.pathLong("baby_id"), q.requireUser());
            return vaccinesOf(store, b.id);
        });
        r.add("PUT", "babies/{baby_id}/vaccines/{vaccine_id}", q -> {
            Store.User u = q.requireUser();
            Store.Baby b = BabyHandlers.visibleBaby(store, q.pathLong("baby_id"), u);
            if (!BabyHandlers.canUpload(store, b.id, u.id)) throw ApiError.forbidden("No permission to record for this baby.");
            int vid = (int) q.pathLong("vaccine_id");
            Vaccine v = null;
            for (Vaccine x : data(store).vaccines) if (x.baby_id == b.id && x.vaccine_id == vid) v = x;
            if (v == null) {
                v = new Vaccine();
                v.baby_id = b.id;
                v.vaccine_id = vid;
                data(store).vaccines.add(v);
            }
            String s;
            if ((s = q.param("vaccine[vaccine_time]")) != null) v.vaccine_time = s.isBlank() ? null : s;
            if ((s = q.param("vaccine[vaccinated]")) != null) v.vaccinated = Boolean.parseBoolean(s);
            return vaccinesOf(store, b.id);
        });

        // -------------------------------------------------------- tasks: missions and alarms
        for (Task t : data(store).tasks) schedule(store, t);
        r.add("GET", "tasks", q -> listTasks(store, q));
        r.add("POST", "tasks", q -> {
            Store.User u = q.requireUser();
            String content = AccountHandlers.trimToNull(q.param("task[content]"));
            String audio = AccountHandlers.trimToNull(q.param("task[audio_path]"));
            if (content == null && audio == null) throw ApiError.badRequest("The task's content is required.");
            Task t = new Task();
            t.id = store.nextId();
            t.user_id = u.id;
            t.created_at = System.currentTimeMillis();
            fillTask(q, t);
            String v;
            if ((v = q.param("task[audio_duration]")) != null) t.audio_duration = (int) MomentHandlers.parseLong(v);
            t.audio_path = audio;
            data(store).tasks.add(t);
            schedule(store, t);
            return taskJson(t);
        });
        r.add("GET", "tasks/{id}", q -> taskJson(visibleTask(store, q)));
        r.add("PUT", "tasks/{id}", q -> {
            Store.User u = q.requireUser();
            Task t = visibleTask(store, q);
            // anyone the task involves may complete it or switch its reminder; only its creator edits it
            boolean edits = q.has("task[content]") || q.has("task[assignee_id]") || q.has("task[repeat_at]")
                    || q.has("task[user_ids_to_remind][]");
            if (edits && t.user_id != u.id) throw ApiError.forbidden("Only the task's creator can change it.");
            if (q.has("task[content]") && AccountHandlers.trimToNull(q.param("task[content]")) == null) {
                throw ApiError.badRequest("The task's content is required.");
            }
            String v;
            if ((v = q.param("task[completed]")) != null) {
                t.completed = Boolean.parseBoolean(v);
                t.completed_by = t.completed ? u.id : null;
                t.completed_at = t.completed ? System.currentTimeMillis() : null;
            }
            if ((v = q.param("task[remind]")) != null) t.remind = Boolean.parseBoolean(v);
            if ((v = q.param("task[alarm_switch]")) != null) t.alarm_switch = Boolean.parseBoolean(v);
            fillTask(q, t);
            schedule(store, t);
            return taskJson(t);
        });
        r.add("PUT", "tasks/{id}/claim", q -> {
            Task t = visibleTask(store, q);
            String a = AccountHandlers.trimToNull(q.param("assignee_id"));
            if (a == null) throw ApiError.badRequest("assignee_id is required.");
            t.assignee_id = a;
            t.updated_at = System.currentTimeMillis();
            return taskJson(t);
        });
        r.add("PUT", "tasks/{id}/remind_later", q -> {
            Task t = visibleTask(store, q);
            long now = System.currentTimeMillis() / 1000;
            t.remind_at = Math.max(now, t.remind_at == null ? now : t.remind_at) + 10 * 60;
            t.updated_at = System.currentTimeMillis();
            schedule(store, t);
            return taskJson(t);
        });
        r.add("DELETE", "tasks/{id}", q -> {
            Store.User u = q.requireUser();
            Task t = visibleTask(store, q);
            if (t.user_id != u.id && !String.valueOf(u.id).equals(t.assignee_id)) throw ApiError.forbidden("Only the task's creator can delete it.");
            t.active = false;
            t.updated_at = System.currentTimeMillis();
            schedule(store, t);
            return taskJson(t);
        });

        // -------------------------------------------------------- family to-dos
        r.add("POST", "todos", q -> {
            Store.User u = q.requireUser();
            JsonObject in = todoBody(q);
            Todo t = new Todo();
            t.id = store.nextId();
            t.user_id = u.id;
            t.created_at = System.currentTimeMillis();
            fillTodo(store, u, in, t);
            data(store).todos.add(t);
            return todoJson(t);
        });
        r.add("GET", "todos", q -> {
            Store.User u = q.requireUser();
            List<Object> open = new ArrayList<>(), done = new ArrayList<>();
            for (Todo t : todosOf(store, u)) (t.completed ? done : open).add(todoJson(t));
            // The app always sends status=completed (fixed in its path) and reads both lists.
            return obj("uncompleted", open, "completed", done, "completed_count", done.size(), "count", open.size() + done.size());
        });
        r.add("GET", "todos/newer", q -> {
            Store.User u = q.requireUser();
            List<Object> newer = new ArrayList<>();
            for (Todo t : todosOf(store, u)) if (t.user_id != u.id && !t.completed) newer.add(todoJson(t));
            return obj("newer_todos", newer, "count", newer.size());
        });
        r.add("GET", "todos/{id}", q -> todoJson(visibleTodo(store, q)));
        r.add("PUT", "todos/{id}", q -> {
            Store.User u = q.requireUser();
            Todo t = visibleTodo(store, q);
            fillTodo(store, u, todoBody(q), t);
            return todoJson(t);
        });
        r.add("DELETE", "todos/{id}", q -> {
            Store.User u = q.requireUser();
            Todo t = visibleTodo(store, q);
            if (t.user_id != u.id) throw ApiError.forbidden("Only the to-do's creator can delete it.");
            t.active = false;
            return Map.of();
        });

        // -------------------------------------------------------- milestones (growth events)
        r.add("POST", "growth_events", q -> {
            Store.User u = q.requireUser();
            Store.Baby b = BabyHandlers.visibleBaby(store, MomentHandlers.parseLong(q.param("baby_id")), u);
            if (!BabyHandlers.canUpload(store, b.id, u.id)) throw ApiError.forbidden("No permission to add milestones for this baby.");
            GrowthEvent e = new GrowthEvent();
            e.id = store.nextId();
            e.baby_id = b.id;
            e.user_id = u.id;
            e.created_at = System.currentTimeMillis();
            fillGrowthEvent(store, q, e);
            if (e.taken_at_gmt <= 0) throw ApiError.badRequest("taken_at_gmt is required.");
            String ids = q.param("growth_event[moment_ids]");
            if (ids != null) moveMoments(store, e, ids, "add");
            data(store).growth_events.add(e);
            return growthJson(store, e, u);
        });
        r.add("GET", "growth_events/icons", q -> {
            // the milestone types the milestone form offers (v=2: free and bought lists, and the
            // price of a paid icon); all are free here
            q.requireUser();
            return obj("list", obj("list_bought", List.of(), "list_free", growthIcons()), "price", 0);
        });
        r.add("GET", "growth_events/updates", q -> {
            Store.User u = q.requireUser();
            Store.Baby b = BabyHandlers.visibleBaby(store, MomentHandlers.parseLong(q.param("baby_id")), u);
            Long since = MomentHandlers.sinceMillis(q.param("since"));
            long last = since == null ? 0 : since;
            List<Object> list = new ArrayList<>();
            for (GrowthEvent e : data(store).growth_events) {
                if (e.baby_id != b.id || (since != null && e.updated_at <= since) || !canSee(store, e, u)) continue;
                list.add(growthJson(store, e, u));
                last = Math.max(last, e.updated_at);
            }
            return obj("list", list, "next", false, "since", String.valueOf(last));
        });
        r.add("GET", "growth_events/{id}", q -> {
            Store.User u = q.requireUser();
            GrowthEvent e = growthEvent(store, q.pathLong("id"));
            if (!canSee(store, e, u) && !"true".equals(q.param("ignore_permission"))) throw ApiError.forbidden("No access to this milestone.");
            return growthJson(store, e, u);
        });
        r.add("PUT", "growth_events/{id}", q -> {
            GrowthEvent e = ownGrowthEvent(store, q);
            fillGrowthEvent(store, q, e);
            return growthJson(store, e, q.requireUser());
        });
        r.add("DELETE", "growth_events/{id}", q -> {
            GrowthEvent e = ownGrowthEvent(store, q);
            e.active = false;
            e.updated_at = System.currentTimeMillis();
            return new Router.Status(204, Map.of()); // MilestoneHelper counts only a 204 as deleted
        });
        r.add("POST", "growth_events/{id}/batch_move", q -> {
            GrowthEvent e = ownGrowthEvent(store, q);
            String op = q.param("operation");
            if (!"add".equals(op) && !"delete".equals(op)) throw ApiError.badRequest("operation is add or delete.");
            moveMoments(store, e, q.paramOr("moment_ids", ""), op);
            return growthJson(store, e, q.requireUser());
        });

        // -------------------------------------------------------- calendar events (schedules)
        r.add("POST", "calendar_events", q -> {
            Store.User u = q.requireUser();
            JsonObject in = scheduleBody(q);
            List<Long> babies = longs(in.get("baby_ids"));
            if (babies.isEmpty()) throw ApiError.badRequest("baby_ids is required.");
            if (AccountHandlers.trimToNull(str(in, "title")) == null) throw ApiError.badRequest("The schedule's title is required.");
            String uniq = Store.randomHex(8);
            List<Object> out = new ArrayList<>();
            for (long babyId : babies) {
                Store.Baby b = BabyHandlers.visibleBaby(store, babyId, u);
                CalendarEvent e = new CalendarEvent();
                e.id = store.nextId();
                e.user_id = u.id;
                e.baby_id = b.id;
                e.uniq_id = uniq;
                e.fields = in;
                e.created_at = e.updated_at = System.currentTimeMillis();
                data(store).calendar_events.add(e);
                out.add(scheduleJson(store, e));
            }
            return out;
        });
        r.add("GET", "calendar_events/updates", q -> {
            Store.User u = q.requireUser();
            Long since = MomentHandlers.sinceMillis(q.param("since"));
            List<CalendarEvent> changed = new ArrayList<>();
            for (CalendarEvent e : data(store).calendar_events) {
                if (since != null && e.updated_at <= since) continue;
                if (canSee(store, e, u)) changed.add(e);
            }
            changed.sort((a, b) -> Long.compare(a.updated_at, b.updated_at));
            int page = 50;
            List<Object> list = new ArrayList<>();
            long next = since == null ? 0 : since;
            for (int i = 0; i < changed.size() && i < page; i++) {
                list.add(scheduleJson(store, changed.get(i)));
                next = changed.get(i).updated_at;
            }
            return obj("list", list, "next_since", next, "next", changed.size() > page);
        });
        r.add("GET", "calendar_events/families_count", q -> {
            Store.User u = q.requireUser();
            java.util.Set<Long> members = new java.util.HashSet<>();
            for (String id : q.params("baby_ids[]")) {
                long babyId = MomentHandlers.parseLong(id);
                if (store.relationship(babyId, u.id) == null) continue;
                for (Store.Relationship rel : store.data.relationships) {
                    if (rel.baby_id == babyId && rel.family) members.add(rel.user_id);
                }
            }
            return obj("families_count", members.size());
        });
        // comments on a schedule are kept with the other comments (Store.Comment, target
        // "calendar_events"), so DELETE comments/{id} (MomentHandlers) removes them for their author
        r.add("POST", "calendar_events/{id}/comments", q -> {
            Store.User u = q.requireUser();
            CalendarEvent e = visibleEvent(store, q, u);
            String content = AccountHandlers.trimToNull(q.param("comment[content]"));
            if (content == null) throw ApiError.badRequest("Comment content is required.");
            Store.Comment c = new Store.Comment();
            c.id = store.nextId();
            c.target_type = "calendar_events";
            c.target_id = String.valueOf(e.id);
            c.user_id = u.id;
            c.content = content;
            c.created_at = System.currentTimeMillis();
            store.data.comments.add(c);
            e.updated_at = c.created_at;
            return scheduleCommentJson(store, c);
        });
        r.add("GET", "calendar_events/{id}/comments", q -> {
            CalendarEvent e = visibleEvent(store, q, q.requireUser());
            List<Object> list = new ArrayList<>();
            for (Store.Comment c : scheduleComments(store, e)) list.add(scheduleCommentJson(store, c));
            return list;
        });
        r.add("GET", "calendar_events/{id}", q -> {
            Store.User u = q.requireUser();
            CalendarEvent e = event(store, q.pathLong("id"));
            if (!canSee(store, e, u)) throw ApiError.forbidden("No access to this schedule.");
            return List.of(scheduleJson(store, e));
        });
        r.add("PUT", "calendar_events/{id}", q -> {
            CalendarEvent e = ownEvent(store, q);
            JsonObject merged = e.fields.deepCopy();
            for (Map.Entry<String, JsonElement> f : scheduleBody(q).entrySet()) merged.add(f.getKey(), f.getValue());
            e.fields = merged;
            e.updated_at = System.currentTimeMillis();
            return List.of(scheduleJson(store, e));
        });
        r.add("DELETE", "calendar_events/{id}", q -> {
            CalendarEvent e = ownEvent(store, q);
            e.active = false;
            e.updated_at = System.currentTimeMillis();
            return Map.of();
        });
    }

    // ---------------------------------------------------------------- check-ups and vaccines

    private static Data data(Store store) {
        return store.data.records;
    }

    private static void fillCheckup(Req q, Checkup c) {
        String v;
        if ((v = q.param("checkup[taken_at_gmt]")) != null) c.taken_at_gmt = MomentHandlers.parseLong(v);
        if (c.taken_at_gmt <= 0) throw ApiError.badRequest("taken_at_gmt is required.");
        c.height = measure(q, "checkup[height]", c.height);
        c.weight = measure(q, "checkup[weight]", c.weight);
        c.head_circumference = measure(q, "checkup[head_circumference]", c.head_circumference);
        if (c.height == null && c.weight == null && c.head_circumference == null) {
            throw ApiError.badRequest("A height, weight or head circumference is required.");
        }
        c.updated_at = System.currentTimeMillis();
    }

    private static Double measure(Req q, String name, Double old) {
        String v = q.param(name);
        if (v == null) return old;
        try {
            double d = Double.parseDouble(v.trim());
            if (d <= 0 || Double.isNaN(d)) throw ApiError.badRequest(name + " must be positive.");
            return d;
        } catch (NumberFormatException e) {
            throw ApiError.badRequest("Not a number: " + v);
        }
    }

    private static Checkup writableCheckup(Store store, Req q) {
        Store.User u = q.requireUser();
        long id = q.pathLong("id");
        for (Checkup c : data(store).checkups) {
            if (c.id != id) continue;
            BabyHandlers.visibleBaby(store, c.baby_id, u);
            if (!BabyHandlers.canUpload(store, c.baby_id, u.id)) throw ApiError.forbidden("No permission to change this record.");
            return c;
        }
        throw ApiError.notFound("Check-up not found.");
    }

    private static Map<String, Object> checkupJson(Checkup c) {
        return obj("id", c.id, "baby_id", c.baby_id, "taken_at_gmt", c.taken_at_gmt,
                "height", c.height, "weight", c.weight, "head_circumference", c.head_circumference);
    }

    private static List<Object> vaccinesOf(Store store, long babyId) {
        List<Object> list = new ArrayList<>();
        for (Vaccine v : data(store).vaccines) {
            if (v.baby_id == babyId) {
                list.add(obj("vaccine_id", v.vaccine_id, "baby_id", v.baby_id, "vaccine_time", v.vaccine_time,
                        "vaccinated", v.vaccinated));
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- tasks

    private static void fillTask(Req q, Task t) {
        String v;
        List<Integer> repeat = null; // checked before anything changes
        if ((v = q.param("task[repeat_at]")) != null) {
            repeat = new ArrayList<>();
            for (String d : v.split(",")) {
                if (d.isBlank()) continue;
                int day = (int) MomentHandlers.parseLong(d);
                if (day < 1 || day > 7) throw ApiError.badRequest("repeat_at days are 1 to 7.");
                repeat.add(day);
            }
        }
        if (repeat != null) t.repeat_at = repeat;
        if ((v = q.param("task[content]")) != null) t.content = v.trim();
        if ((v = q.param("task[assignee_id]")) != null) t.assignee_id = AccountHandlers.trimToNull(v);
        if ((v = q.param("task[remind_at_time_in_ts]")) != null) t.remind_at = v.isBlank() ? null : MomentHandlers.parseLong(v);
        if (q.has("task[user_ids_to_remind][]")) {
            t.user_ids_to_remind = new ArrayList<>();
            for (String id : q.params("task[user_ids_to_remind][]")) if (!id.isBlank()) t.user_ids_to_remind.add(id.trim());
        }
        if ((v = q.param("task[remind_interval]")) != null) t.remind_interval = (int) MomentHandlers.parseLong(v);
        if ((v = q.param("task[remind_number]")) != null) t.remind_number = (int) MomentHandlers.parseLong(v);
        t.updated_at = System.currentTimeMillis();
    }

    /** Whether t reminds anyone (an open task with a reminder time, its reminder switched on). */
    private static boolean reminds(Task t) {
        return t.remind_at != null && t.active && !t.completed && t.remind && t.alarm_switch;
    }

    /** Sets t's reminder push for its reminder time, replacing any set before; a time gone by is not reminded. */
    private static void schedule(Store store, Task t) {
        ScheduledFuture<?> old = REMINDS.remove(t);
        if (old != null) old.cancel(false);
        if (!reminds(t) || t.remind_at < System.currentTimeMillis() / 1000) return;
        long at = t.remind_at;
        REMINDS.put(t, CLOCK.schedule(() -> remind(store, t, at), t.remind_at * 1000 - System.currentTimeMillis(), TimeUnit.MILLISECONDS));
    }

    /** The "task_remind" push (CustomNotify: action and task) to each member the task reminds. */
    private static void remind(Store store, Task t, long at) {
        synchronized (store) {
            // a change may have come while this waited for the lock
            if (!reminds(t) || t.remind_at != at) return;
            REMINDS.remove(t);
            String content = StubServer.GSON.toJson(obj("action", "task_remind", "task", taskJson(t)));
            for (String id : t.user_ids_to_remind) ImHandlers.push(store, "im" + t.user_id, "im" + id, content);
            store.save();
        }
    }

    private static boolean involves(Task t, String userId) {
        return String.valueOf(t.user_id).equals(userId) || userId.equals(t.assignee_id)
                || t.user_ids_to_remind.contains(userId);
    }

    private static Task visibleTask(Store store, Req q) {
        Store.User u = q.requireUser();
        long id = q.pathLong("id");
        for (Task t : data(store).tasks) {
            if (t.id != id || !t.active) continue;
            if (!involves(t, String.valueOf(u.id))) throw ApiError.forbidden("No access to this task.");
            return t;
        }
        throw ApiError.notFound("Task not found.");
    }

    /**
     * One answer for both readers of GET tasks: the missions shared between the caller and
     * shared_with (todo / completed, TasksServerModel) and the caller's alarms (tasks, AlarmServerModel).
     */
    private static Object listTasks(Store store, Req q) {
        Store.User u = q.requireUser();
        String me = String.valueOf(u.id);
        String with = AccountHandlers.trimToNull(q.param("shared_with"));
        String status = q.param("status");
        List<Object> todo = new ArrayList<>(), done = new ArrayList<>(), alarms = new ArrayList<>();
        List<Task> all = new ArrayList<>(data(store).tasks);
        all.sort((a, b) -> Long.compare(b.created_at, a.created_at));
        for (Task t : all) {
            if (!t.active || !involves(t, me)) continue;
            if (t.assignee_id == null) {
                alarms.add(taskJson(t));
                continue;
            }
            if (with != null && !with.equals(me) && !involves(t, with)) continue;
            if (t.completed) {
                if (!"todo".equals(status)) done.add(taskJson(t));
            } else {
                todo.add(taskJson(t));
            }
        }
        return obj("todo", todo, "completed", done, "tasks", alarms);
    }

    private static Map<String, Object> taskJson(Task t) {
        Map<String, Object> m = obj("id", String.valueOf(t.id), "type", t.repeat_at.isEmpty() ? "once" : "repeat",
                "content", t.content, "user_id", String.valueOf(t.user_id), "assignee_id", t.assignee_id,
                "created_at", StubServer.iso(t.created_at), "updated_at", StubServer.iso(t.updated_at),
                "remind_at_time", t.remind_at == null ? null : StubServer.iso(t.remind_at * 1000),
                "user_ids_to_remind", t.user_ids_to_remind, "repeat_at", t.repeat_at,
                "remind_interval", t.remind_interval, "remind_number", t.remind_number,
                "audio_duration", t.audio_duration, "audio_path", t.audio_path,
                "completed", t.completed,
                "completed_by_user_id", t.completed_by == null ? null : String.valueOf(t.completed_by),
                "completed_at", t.completed_at == null ? null : StubServer.iso(t.completed_at),
                "remind", t.remind, "alarm_switch", t.alarm_switch, "active", t.active);
        return m;
    }

    // ---------------------------------------------------------------- to-dos

    private static JsonObject todoBody(Req q) {
        JsonObject in = q.json == null ? null : q.json.getAsJsonObject("todo");
        if (in == null) throw ApiError.badRequest("A todo object is required.");
        return in;
    }

    private static void fillTodo(Store store, Store.User u, JsonObject in, Todo t) {
        if (in.has("content")) {
            String c = AccountHandlers.trimToNull(str(in, "content"));
            if (c == null) throw ApiError.badRequest("The to-do's content is required.");
            t.content = c;
        } else if (t.content == null) {
            throw ApiError.badRequest("The to-do's content is required.");
        }
        if (in.has("completed") && !in.get("completed").isJsonNull()) {
            boolean done = in.get("completed").getAsBoolean();
            if (done != t.completed) {
                t.completed = done;
                t.completed_by = done ? u.id : null;
                t.completed_at = done ? System.currentTimeMillis() : null;
            }
        }
        if (in.has("share_user_ids") && in.get("share_user_ids").isJsonArray()) {
            List<String> ids = new ArrayList<>();
            for (JsonElement e : in.getAsJsonArray("share_user_ids")) {
                String id = e.isJsonNull() ? null : AccountHandlers.trimToNull(e.getAsString());
                if (id != null && !ids.contains(id)) ids.add(id);
            }
            if (!ids.contains(String.valueOf(t.user_id))) ids.add(String.valueOf(t.user_id));
            t.share_user_ids = ids;
        }
        if (in.has("remind_at_time_in_ts") && !in.get("remind_at_time_in_ts").isJsonNull()) {
            t.remind_at_time_in_ts = in.get("remind_at_time_in_ts").getAsLong();
        }
        t.updated_at = System.currentTimeMillis();
    }

    private static List<Todo> todosOf(Store store, Store.User u) {
        List<Todo> out = new ArrayList<>();
        for (Todo t : data(store).todos) {
            if (t.active && (t.user_id == u.id || t.share_user_ids.contains(String.valueOf(u.id)))) out.add(t);
        }
        out.sort((a, b) -> Long.compare(b.created_at, a.created_at));
        return out;
    }

    private static Todo visibleTodo(Store store, Req q) {
        Store.User u = q.requireUser();
        long id = q.pathLong("id");
        for (Todo t : data(store).todos) {
            if (t.id != id || !t.active) continue;
            if (t.user_id != u.id && !t.share_user_ids.contains(String.valueOf(u.id)) && !"true".equals(q.param("ignore_permission"))) {
                throw ApiError.forbidden("No access to this to-do.");
            }
            return t;
        }
        throw ApiError.notFound("To-do not found.");
    }

    private static Map<String, Object> todoJson(Todo t) {
        return obj("id", String.valueOf(t.id), "user_id", String.valueOf(t.user_id), "content", t.content,
                "created_at", StubServer.iso(t.created_at), "updated_at", StubServer.iso(t.updated_at),
                "completed", t.completed,
                "completed_at", t.completed_at == null ? null : StubServer.iso(t.completed_at),
                "completed_by_user_id", t.completed_by == null ? null : String.valueOf(t.completed_by),
                "share_user_ids", t.share_user_ids,
                "remind_at_time_in_ts", t.remind_at_time_in_ts,
                "remind_at_time", t.remind_at_time_in_ts > 0 ? StubServer.iso(t.remind_at_time_in_ts * 1000) : null);
    }

    // ---------------------------------------------------------------- milestones

    /** The milestone types (type, title, color) growth_events/icons offers. */
    static final String[][] GROWTH_ICONS = {
            {"first_smile", "First smile", "#FF9800"}, {"first_tooth", "First tooth", "#4CAF50"},
            {"first_step", "First steps", "#2196F3"}, {"first_word", "First word", "#9C27B0"},
            {"birthday", "Birthday", "#E91E63"}, {"other", "Other", "#607D8B"}};

    /** Every milestone type as growth_events/icons lists it ({type, title, color}). */
    static List<Object> growthIcons() {
        List<Object> icons = new ArrayList<>();
        for (String[] t : GROWTH_ICONS) icons.add(obj("type", t[0], "title", t[1], "color", t[2]));
        return icons;
    }

    /** A milestone's icon as growth_events/icons offers its type (an unknown type in orange). */
    private static Map<String, Object> growthIcon(String type) {
        for (String[] t : GROWTH_ICONS) if (t[0].equals(type)) return obj("type", t[0], "title", t[1], "color", t[2]);
        return obj("type", type, "color", "#FF9800");
    }

    private static void fillGrowthEvent(Store store, Req q, GrowthEvent e) {
        String v;
        if ((v = q.param("growth_event[taken_at_gmt]")) != null) {
            long t = MomentHandlers.parseLong(v);
            e.taken_at_gmt = t > 100_000_000_000L ? t / 1000 : t;
        }
        if ((v = q.param("growth_event[type]")) != null) e.type = AccountHandlers.trimToNull(v);
        if ((v = q.param("growth_event[caption]")) != null) e.caption = v;
        if ((v = q.param("growth_event[content]")) != null) e.content = v;
        if ((v = q.param("growth_event[privacy]")) != null) e.privacy = AccountHandlers.trimToNull(v);
        if (e.type == null) throw ApiError.badRequest("The milestone's type is required.");
        e.updated_at = System.currentTimeMillis();
    }

    /** Adds or removes the baby's moments named in a comma list ("12,34"). */
    private static void moveMoments(Store store, GrowthEvent e, String ids, String op) {
        for (String id : ids.split(",")) {
            if (id.isBlank()) continue;
            long mid = MomentHandlers.parseLong(id);
            if ("delete".equals(op)) {
                e.moment_ids.remove(mid);
                continue;
            }
            Store.Moment m = store.moment(mid);
            if (m == null || !m.active || m.baby_id != e.baby_id) throw ApiError.badRequest("Not a moment of this baby: " + id);
            if (!e.moment_ids.contains(mid)) e.moment_ids.add(mid);
        }
        e.updated_at = System.currentTimeMillis();
    }

    private static GrowthEvent growthEvent(Store store, long id) {
        for (GrowthEvent e : data(store).growth_events) if (e.id == id && e.active) return e;
        throw ApiError.notFound("Milestone not found.");
    }

    private static GrowthEvent ownGrowthEvent(Store store, Req q) {
        Store.User u = q.requireUser();
        GrowthEvent e = growthEvent(store, q.pathLong("id"));
        if (e.user_id != u.id && !BabyHandlers.isManager(store, e.baby_id, u.id)) {
            throw ApiError.forbidden("Only the milestone's author can change it.");
        }
        return e;
    }

    /** Like a moment: the family sees it unless it is private to its author. */
    private static boolean canSee(Store store, GrowthEvent e, Store.User u) {
        if (e.user_id == u.id) return true;
        Store.Relationship rel = store.relationship(e.baby_id, u.id);
        if (rel == null || "private".equals(e.privacy) || "myself".equals(e.privacy)) return false;
        return !"parents".equals(e.privacy) || rel.family;
    }

    private static Map<String, Object> growthJson(Store store, GrowthEvent e, Store.User viewer) {
        List<Object> moments = new ArrayList<>();
        int pictures = 0, videos = 0;
        for (long id : e.moment_ids) {
            Store.Moment m = store.moment(id);
            if (m == null || !m.active || !MomentHandlers.canSee(store, m, viewer.id)) continue;
            moments.add(MomentHandlers.momentJson(store, m, viewer.id));
            if ("video".equals(m.type)) videos++;
            else if ("picture".equals(m.type)) pictures++;
        }
        Store.Relationship rel = store.relationship(e.baby_id, e.user_id);
        return obj("id", String.valueOf(e.id), "baby_id", e.baby_id, "user_id", e.user_id,
                "relation", rel == null ? null : rel.relation,
                "taken_at_gmt", e.taken_at_gmt, "caption", e.caption, "content", e.content, "privacy", e.privacy,
                "icon", growthIcon(e.type), "moments", moments,
                "covers", moments.subList(0, Math.min(3, moments.size())),
                "counts", obj("pictures", pictures, "videos", videos, "comments", 0, "likes", 0, "red_likes", 0),
                "active", e.active,
                "created_at", StubServer.iso(e.created_at), "updated_at", StubServer.iso(e.updated_at));
    }

    // ---------------------------------------------------------------- calendar events

    private static JsonObject scheduleBody(Req q) {
        if (q.json == null) throw ApiError.badRequest("A schedule is required.");
        JsonObject in = q.json.has("calendar_event") && q.json.get("calendar_event").isJsonObject()
                ? q.json.getAsJsonObject("calendar_event") : q.json;
        if (in.has("title") && AccountHandlers.trimToNull(str(in, "title")) == null) {
            throw ApiError.badRequest("The schedule's title is required.");
        }
        return in;
    }

    private static CalendarEvent event(Store store, long id) {
        for (CalendarEvent e : data(store).calendar_events) if (e.id == id && e.active) return e;
        throw ApiError.notFound("Schedule not found.");
    }

    private static CalendarEvent visibleEvent(Store store, Req q, Store.User u) {
        CalendarEvent e = event(store, q.pathLong("id"));
        if (!canSee(store, e, u)) throw ApiError.forbidden("No access to this schedule.");
        return e;
    }

    private static List<Store.Comment> scheduleComments(Store store, CalendarEvent e) {
        List<Store.Comment> out = new ArrayList<>();
        for (Store.Comment c : store.data.comments) {
            if (c.active && "calendar_events".equals(c.target_type) && String.valueOf(e.id).equals(c.target_id)) out.add(c);
        }
        return out;
    }

    private static Map<String, Object> scheduleCommentJson(Store store, Store.Comment c) {
        Store.User u = store.user(c.user_id);
        String name = u == null ? null : (String) AccountHandlers.userJson(store, u, false).get("display_name");
        return obj("id", c.id, "id_str", String.valueOf(c.id), "commentable_id", MomentHandlers.parseLong(c.target_id),
                "commentable_type", "CalendarEvent", "user_id", c.user_id, "display_name", name,
                "profile_picture", u == null ? null : u.profile_picture, "content", c.content, "type", "comment",
                "created_at", StubServer.iso(c.created_at), "active", c.active);
    }

    private static CalendarEvent ownEvent(Store store, Req q) {
        Store.User u = q.requireUser();
        CalendarEvent e = event(store, q.pathLong("id"));
        if (e.user_id != u.id && !BabyHandlers.isManager(store, e.baby_id, u.id)) {
            throw ApiError.forbidden("Only the schedule's creator can change it.");
        }
        return e;
    }

    /**
     * Who sees a schedule (ScheduleEditActivity's choices): "public" everyone around the baby,
     * "private" its family, "parents" its mom and dad; visible_for_ids narrows it to those users.
     */
    private static boolean canSee(Store store, CalendarEvent e, Store.User u) {
        if (e.user_id == u.id) return true;
        Store.Relationship rel = store.relationship(e.baby_id, u.id);
        if (rel == null) return false;
        String privacy = str(e.fields, "privacy");
        if ("private".equals(privacy) && !rel.family) return false;
        if ("parents".equals(privacy) && !(rel.family && ("mom".equals(rel.relation) || "dad".equals(rel.relation)))) return false;
        List<Long> visible = longs(e.fields.get("visible_for_ids"));
        return visible.isEmpty() || visible.contains(u.id);
    }

    private static Map<String, Object> scheduleJson(Store store, CalendarEvent e) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : Arrays.asList("title", "start_time", "end_time", "all_day", "remarks", "repeat_type",
                "repeat_end_date", "privacy", "repeat_interval", "repeat_days_of_week", "visible_for_ids")) {
            if (e.fields.has(k) && !e.fields.get(k).isJsonNull()) m.put(k, e.fields.get(k));
        }
        List<Object> reminders = new ArrayList<>();
        JsonElement rem = e.fields.get("reminders");
        if (rem != null && rem.isJsonObject()) {
            // keyed by baby id (ScheduleEditActivity); a schedule copy takes its own baby's
            boolean byBaby = rem.getAsJsonObject().has(String.valueOf(e.baby_id));
            for (Map.Entry<String, JsonElement> who : rem.getAsJsonObject().entrySet()) {
                if (!who.getValue().isJsonArray()) continue;
                if (byBaby && !who.getKey().equals(String.valueOf(e.baby_id))) continue;
                for (JsonElement one : who.getValue().getAsJsonArray()) {
                    if (!one.isJsonObject()) continue;
                    JsonObject o = one.getAsJsonObject().deepCopy();
                    reminders.add(o);
                }
            }
        }
        m.put("id", e.id);
        m.put("user_id", e.user_id);
        m.put("baby_id", e.baby_id);
        m.put("uniq_id", e.uniq_id);
        m.put("reminders", reminders);
        m.put("reminders_count", reminders.size());
        List<Object> comments = new ArrayList<>();
        for (Store.Comment c : scheduleComments(store, e)) comments.add(scheduleCommentJson(store, c));
        m.put("comments", comments);
        m.put("comments_count", comments.size());
        m.put("active", e.active);
        m.put("created_at", StubServer.iso(e.created_at));
        m.put("updated_at", StubServer.iso(e.updated_at));
        return m;
    }

    // ---------------------------------------------------------------- small helpers

    private static List<Long> longs(JsonElement e) {
        List<Long> out = new ArrayList<>();
        if (e == null || !e.isJsonArray()) return out;
        for (JsonElement x : (JsonArray) e) {
            try {
                out.add(x.getAsLong());
            } catch (RuntimeException ignored) {
                // not an id
            }
        }
        return out;
    }
}
