/* Stand-in server (see StubServer): blogs and their comments, quiz, food and workout coach, reminders, weather, period data. */
package com.standin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ContentRoutes {
    private ContentRoutes() {
    }

    // --- blogs (me_blogs/Blog/blog, whole JSON bodies) ---

    static String blogUser(Req req) {
        Map<String, Object> u = Base.store().find("users", "mewardid", Base.plain(req, "mewardid"));
        return u == null ? Base.str(req.param("mewardid")) : Base.str(u.get("email"));
    }

    static boolean favourite(String who, Object blogId) {
        for (Map<String, Object> f : Base.store().all("blogFavourites", "blogId", Base.str(blogId))) if (who.equalsIgnoreCase(Base.str(f.get("who")))) return true;
        return false;
    }

    /** A blog's date (epoch seconds) as the blog screens read it. */
    static String blogDate(Map<String, Object> b) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Base.num(b.get("blogDate")) * 1000));
    }

    static Map<String, Object> blogItem(Map<String, Object> b, String who) {
        Map<String, Object> v = new LinkedHashMap<>(b);
        v.put("noOfComments", String.valueOf(Base.store().all("blogComments", "postid", Base.str(b.get("blogId"))).size()));
        v.put("isFavourite", favourite(who, b.get("blogId")));
        v.put("total_likes", Base.store().all("blogLikes", "postid", Base.str(b.get("blogId"))).size());
        // the names the app's list bean (Blogs) reads
        v.put("blog_id", Base.str(b.get("blogId")));
        v.put("category_id", Base.str(b.get("categoryId")));
        v.put("title", b.get("blogTitle"));
        v.put("author_name", b.get("blogAuthor"));
        v.put("subtitle", b.get("blogDescription"));
        v.put("listing_desc", b.get("blogDescription")); // the row's text (the app strips the HTML)
        v.put("image", b.get("blogImage"));
        v.put("created", blogDate(b));
        v.put("address", Base.str(b.get("author_address"))); // where the author is, shown after the name
        v.put("total_comments", v.get("noOfComments"));
        v.put("is_favourite", v.get("isFavourite"));
        v.remove("id");
        return v;
    }

    static Map<String, Object> homeBlog(Map<String, Object> b, String who) {
        return Json.obj("blog_id", b.get("blogId"), "category_id", b.get("categoryId"), "image", b.get("blogImage"), "title", b.get("blogTitle"),
                "author_name", b.get("blogAuthor"), "author_id", b.get("author_id"), "created", blogDate(b),
                "description", b.get("blogDescription"), "is_favourite", favourite(who, b.get("blogId")),
                "total_comments", String.valueOf(Base.store().all("blogComments", "postid", Base.str(b.get("blogId"))).size()),
                "total_likes", String.valueOf(Base.store().all("blogLikes", "postid", Base.str(b.get("blogId"))).size()));
    }

    static Map<String, Object> blog(Req req) {
        Map<String, Object> b = Base.store().find("blogs", "blogId", req.need("blog_id"));
        if (b == null) throw new Req.Fail(404, "This blog is no longer available");
        return b;
    }

    static Map<String, Object> getBlogs(Req req) {
        String who = blogUser(req);
        String type = req.param("type") == null ? "all" : req.param("type");
        List<Map<String, Object>> all = new ArrayList<>(Base.store().table("blogs"));
        all.sort((a, b) -> Long.compare(Base.num(b.get("blogDate")), Base.num(a.get("blogDate"))));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> b : all) {
            boolean keep;
            switch (type) {
                case "category": keep = Base.str(b.get("categoryId")).equals(req.param("category_id")); break;
                case "tag": keep = Base.str(b.get("tag_id")).equals(req.param("tag_id")); break;
                case "profile": keep = Base.str(b.get("author_id")).equals(req.param("profile_id")); break;
                case "favourite": keep = favourite(who, b.get("blogId")); break;
                case "history": keep = Base.store().all("blogViews", "blogId", Base.str(b.get("blogId"))).stream().anyMatch(r -> who.equalsIgnoreCase(Base.str(r.get("who")))); break;
                default: keep = true;
            }
            if (keep) out.add(blogItem(b, who));
        }
        if ("popular".equals(type)) out.sort((a, b) -> Long.compare(Base.num(((Map<?, ?>) b).get("views")), Base.num(((Map<?, ?>) a).get("views"))));
        return Json.obj("instance_id", Base.str(req.param("category_id")), "total_blogs", out.size(), "data", out);
    }

    static Map<String, Object> socialComment(Map<String, Object> c) {
        Map<String, Object> u = Base.user(Base.str(c.get("userid")));
        return Json.obj("commentId", c.get("commentId"), "userid", c.get("userid"), "username", u == null ? Base.str(c.get("userid")) : Base.name(u),
                "profilepic", u == null ? "" : Base.str(u.get("profilepic")), "comment", c.get("comment"), "image", c.get("image"),
                "created", Base.str(c.get("created")), "replyCount", String.valueOf(Base.store().all("blogReplies", "commentid", Base.str(c.get("commentId"))).size()));
    }

    // --- quiz ---

    static Map<String, Object> answer(String email, Object questId) {
        for (Map<String, Object> a : Base.store().all("quizAnswers", "email", email)) if (Base.str(a.get("questId")).equals(Base.str(questId))) return a;
        return null;
    }

    static Map<String, Object> quizCategory(Map<String, Object> c, String email) {
        boolean played = false;
        for (Map<String, Object> q : Base.store().all("quizQuestions", "categoryId", Base.str(c.get("categoryId")))) played |= answer(email, q.get("questId")) != null;
        Map<String, Object> v = new LinkedHashMap<>(c);
        v.put("isOpt", played ? 1 : 0);
        v.put("isNew", played ? 0 : Base.num(c.get("isNew")));
        v.remove("id");
        return v;
    }

    static List<Object> rows(String table) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : Base.store().table(table)) {
            Map<String, Object> v = new LinkedHashMap<>(r);
            v.remove("rowid");
            out.add(v);
        }
        return out;
    }

    static Map<String, Object> diet(Map<String, Object> d, String email) {
        Map<String, Object> v = new LinkedHashMap<>(d);
        boolean follows = false;
        for (Map<String, Object> f : Base.store().all("dietFollows", "dietId", Base.str(d.get("id")))) follows |= Base.str(f.get("email")).equalsIgnoreCase(email);
        v.put("followStatus", follows);
        // days[i]: whether this user has marked day i+1 done (userDietFollowStatus)
        if (d.get("noOfDays") != null) {
            boolean[] days = new boolean[(int) Base.num(d.get("noOfDays"))];
            for (Map<String, Object> f : Base.store().all("dietDaysDone", "dietId", Base.str(d.get("id")))) {
                int i = (int) Base.num(f.get("day")) - 1;
                if (Base.str(f.get("email")).equalsIgnoreCase(email) && i >= 0 && i < days.length) days[i] = true;
            }
            List<Object> out = new ArrayList<>();
            for (boolean b : days) out.add(b);
            v.put("days", out);
        }
        return v;
    }

    /** One day of a plan with its meals (rows of "dietMeals": dietId, day, mealType, food, calories). */
    static Map<String, Object> dietDay(Object dietId, long day) {
        List<Object> meals = new ArrayList<>();
        for (Map<String, Object> m : Base.store().all("dietMeals", "dietId", Base.str(dietId))) {
            if (Base.num(m.get("day")) == day) meals.add(Json.obj("mealType", m.get("mealType"), "food", m.get("food"), "calories", Base.str(m.get("calories"))));
        }
        return Json.obj("dietId", Base.num(dietId), "day", day, "meals", meals);
    }

    /** The stored weather of a city, or null. */
    static Map<String, Object> weather(String city) {
        Map<String, Object> w = Base.store().find("weather", "city", city);
        return w == null ? null : new LinkedHashMap<>(w);
    }

    /** The side menu's Help page (HelpNavActivity loads www.fitband.example/help.html). */
    static final String HELP_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Help</title></head><body>"
            + "<h2>Using Echo Trackers</h2>"
            + "<p><b>Your band:</b> keep Bluetooth on, open Device setup in the side menu and follow its steps to pair the band; "
            + "the app then syncs steps, sleep and heart rate from it.</p>"
            + "<p><b>Dashboard:</b> tap a card to see its day, week and month charts.</p>"
            + "<p><b>Reminders:</b> drink, workout and period reminders are set on their own screens.</p>"
            + "<p><b>Community:</b> post, comment and join challenges to earn coins; Credits in the side menu shows them.</p>"
            + "<p><b>Trouble connecting?</b> Keep the band charged and near the phone, and use Troubleshoot on the Device page.</p>"
            + "</body></html>";

    static void register() {
        StubServer.route("help.html", req -> HELP_PAGE);
        StubServer.route("blog#getTabs", req -> Json.obj("tabses", rows("blogTabs")));
        StubServer.route("blog#getTags", req -> Json.obj("tags", rows("blogTags")));
        StubServer.route("blog#getCategories", req -> {
            // a category kept under a tab (tab_id) is listed for that tab only
            List<Object> out = new ArrayList<>();
            for (Object c : rows("blogCategories")) {
                Object tab = ((Map<?, ?>) c).get("tab_id");
                if (tab == null || Base.str(tab).equals(req.param("tab_id"))) out.add(c);
            }
            return Json.obj("categories", out);
        });
        StubServer.route("blog#getHomeConfig", req -> {
            String who = blogUser(req);
            List<Object> sections = new ArrayList<>();
            for (Map<String, Object> c : Base.store().table("blogCategories")) {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> b : Base.store().all("blogs", "categoryId", Base.str(c.get("category_id")))) list.add(homeBlog(b, who));
                if (!list.isEmpty()) sections.add(Json.obj("title", c.get("category_title"), "type", "category", "homeBlogsArrayList", list));
            }
            return Json.obj("homePageConfigArrayList", sections);
        });
        StubServer.route("blog#getBlogDetails", req -> {
            Map<String, Object> b = blog(req);
            b.put("views", Base.num(b.get("views")) + 1);
            Base.store().insert("blogViews", Base.store().row("blogId", Base.str(b.get("blogId")), "who", blogUser(req)));
            Map<String, Object> c = Base.store().find("blogCategories", "category_id", b.get("categoryId"));
            List<Object> tags = new ArrayList<>();
            for (Map<String, Object> t : Base.store().all("blogTags", "tag_id", Base.str(b.get("tag_id")))) tags.add(Json.obj("tagId", t.get("tag_id"), "tag", t.get("tag_title")));
            List<Object> images = new ArrayList<>();
            if (!Base.str(b.get("blogImage")).isEmpty()) images.add(b.get("blogImage"));
            // the names the app's detail bean (GetBlogsDescpResponse) reads; "image" is a list there
            return Json.obj("status", 1, "blog_id", Base.str(b.get("blogId")), "title", b.get("blogTitle"), "description", b.get("blogDescription"),
                    "created", blogDate(b),
                    "author_name", b.get("blogAuthor"), "profile_cube_id", Base.str(b.get("author_id")), "image", images,
                    "no_Of_comments", String.valueOf(Base.store().all("blogComments", "postid", Base.str(b.get("blogId"))).size()),
                    "breadCrumb", Json.obj("category", Json.obj("boxid", Base.str(b.get("categoryId")), "name", c == null ? "" : c.get("category_title")),
                            "instance", Json.obj("boxid", Base.str(b.get("blogId")), "name", b.get("blogTitle"))),
                    "details", Json.obj("placement", "top"), "blogTags", tags, "custom_field", b.get("custom_field"),
                    "is_favourite", favourite(blogUser(req), b.get("blogId")));
        });
        StubServer.route("blog#getBlogs", ContentRoutes::getBlogs);

        // Blog comments, likes and favourites (me_social/Social/social).
        StubServer.route("social#fetchComment", req -> {
            List<Map<String, Object>> all = new ArrayList<>(Base.store().all("blogComments", "postid", req.need("postid")));
            all.sort((a, b) -> Long.compare(Base.num(b.get("commentId")), Base.num(a.get("commentId"))));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : Base.page(all, (int) Base.num(req.param("start")), 20)) out.add(socialComment(c));
            return Json.obj("status", 1, "data", out);
        });
        StubServer.route("social#postComment", req -> {
            String comment = req.need("comment");
            Map<String, Object> c = Base.store().insert("blogComments", Base.store().row("commentId", Base.store().nextId(), "postid", req.need("postid"),
                    "cubeid", req.param("cubeid"), "userid", req.need("userid"), "comment", comment,
                    "image", CommunityRoutes.imageUrl(req.param("image")), "created", Base.now()));
            return Json.obj("status", 1, "data", socialComment(c));
        });
        StubServer.route("social#postReply", req -> {
            Map<String, Object> r = Base.store().insert("blogReplies", Base.store().row("replyid", Base.store().nextId(), "commentid", req.need("commentid"),
                    "userid", req.param("userid"), "reply", req.param("reply") == null ? req.param("comment") : req.param("reply"), "created", Base.now()));
            return Json.obj("status", 1, "data", r);
        });
        StubServer.route("social#fetchReply", req -> Json.obj("status", 1, "data", Base.copy(Base.store().all("blogReplies", "commentid", req.need("commentid")))));
        StubServer.route("social#deleteReplyOrComment", req -> {
            boolean reply = "reply".equalsIgnoreCase(req.param("type"));
            Map<String, Object> r = reply ? Base.store().find("blogReplies", "replyid", req.need("replyid")) : Base.store().find("blogComments", "commentId", req.need("commentid"));
            if (r == null) throw new Req.Fail(404, "Already deleted");
            if (!Base.str(r.get("userid")).equalsIgnoreCase(req.param("userid"))) throw new Req.Fail(403, "You can delete only your own comments");
            Base.store().table(reply ? "blogReplies" : "blogComments").remove(r);
            return Json.obj("status", 1, "msg", "Deleted");
        });
        StubServer.route("social#markFavourite", req -> {
            String who = blogUser(req);
            String post = req.need("postid");
            Map<String, Object> f = null;
            for (Map<String, Object> r : Base.store().all("blogFavourites", "blogId", post)) if (who.equalsIgnoreCase(Base.str(r.get("who")))) f = r;
            if (f == null) Base.store().insert("blogFavourites", Base.store().row("blogId", post, "who", who));
            else Base.store().table("blogFavourites").remove(f);
            return Json.obj("status", 1, "is_favourite", f == null);
        });
        StubServer.route("social#postExpression", req -> {
            String who = blogUser(req);
            String post = req.need("postid");
            Map<String, Object> l = null;
            for (Map<String, Object> r : Base.store().all("blogLikes", "postid", post)) if (who.equalsIgnoreCase(Base.str(r.get("who")))) l = r;
            if (l == null) Base.store().insert("blogLikes", Base.store().row("postid", post, "who", who));
            else Base.store().table("blogLikes").remove(l);
            return Json.obj("status", 1, "total_likes", Base.store().all("blogLikes", "postid", post).size());
        });

        // Quiz (api/v3.0 through VolleyClient).
        Base.v3("getQuizCategory", req -> {
            String email = req.param("email");
            String type = req.param("type") == null ? "current" : req.param("type");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : Base.store().table("quizCategories")) {
                Map<String, Object> v = quizCategory(c, email);
                // a played category is also listed under "archived" (its report)
                if (type.equalsIgnoreCase(Base.str(c.get("type"))) || ("archived".equalsIgnoreCase(type) && Base.num(v.get("isOpt")) == 1)) out.add(v);
            }
            return out;
        });
        Base.v3("getQuizQuestions", req -> {
            String email = req.param("email");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> q : Base.store().all("quizQuestions", "categoryId", req.need("categoryid"))) {
                Map<String, Object> v = new LinkedHashMap<>(q);
                Map<String, Object> a = answer(email, q.get("questId"));
                v.put("opted", a == null ? 0 : Base.num(a.get("option")));
                v.remove("id");
                out.add(v);
            }
            if (out.isEmpty()) return Json.obj("msg", "No data found");
            return out;
        });
        Base.v3("updateQuestValue", req -> {
            String email = req.need("email");
            Map<String, Object> q = Base.store().find("quizQuestions", "questId", req.need("questId"));
            if (q == null) throw new Req.Fail(404, "No such question");
            if (answer(email, q.get("questId")) != null) return Json.obj("msg", "Already answered");
            long option = Base.num(req.need("option"));
            Base.store().insert("quizAnswers", Base.store().row("email", email, "questId", Base.str(q.get("questId")), "option", option));
            Map<String, Object> c = Base.store().find("quizCategories", "categoryId", q.get("categoryId"));
            long credit = c == null ? 0 : Base.num(c.get("quesCredit"));
            boolean right = option == Base.num(q.get("answer"));
            long delta = right ? credit : -(credit / 2);
            if (delta != 0) Base.addCoins(email, delta, "Quiz " + (c == null ? "" : c.get("categoryName")));
            return Json.obj("msg", right ? "Right answer" : "Wrong answer", "coins", delta, "totalCoins", Base.coins(email));
        });

        // Food and workout coach.
        Base.v3("getFoodWorkoutData", req -> {
            String email = req.param("email");
            List<Object> diets = new ArrayList<>();
            for (Map<String, Object> d : Base.store().table("diets")) diets.add(diet(d, email));
            return Json.obj("diet", diets, "recipe", rows("recipes"), "foodTips", rows("foodTips"), "foodRestourentModels", rows("foodGroups"),
                    "workout", rows("workouts"), "yoga", rows("yoga"), "workoutTips", rows("workoutTips"));
        });
        Base.v3("updateDietFollowStatus", req -> {
            String email = req.param("email");
            Map<String, Object> d = Base.store().find("diets", "id", req.need("dietId"));
            if (d == null) throw new Req.Fail(404, "No such plan");
            Base.store().table("dietFollows").removeIf(f -> Base.str(f.get("dietId")).equals(Base.str(d.get("id"))) && Base.str(f.get("email")).equalsIgnoreCase(email));
            if ("F".equalsIgnoreCase(req.need("status"))) Base.store().insert("dietFollows", Base.store().row("dietId", Base.str(d.get("id")), "email", email));
            return Json.obj("data", diet(d, email));
        });
        // Diet plan days: a plan's days (a "week" request gives that week's seven), one day, a day marked done.
        Base.v3("getDietPlanDetails", req -> {
            Map<String, Object> d = Base.store().find("diets", "id", req.need("dietId"));
            if (d == null) throw new Req.Fail(404, "No such plan");
            long week = Base.num(req.param("week"));
            long from = "week".equals(req.param("type")) && week > 0 ? (week - 1) * 7 + 1 : 1;
            long to = "week".equals(req.param("type")) && week > 0 ? Math.min(week * 7, Base.num(d.get("noOfDays"))) : Math.max(1, Base.num(d.get("noOfDays")));
            List<Object> days = new ArrayList<>();
            for (long i = from; i <= to; i++) days.add(dietDay(d.get("id"), i));
            return Json.obj("days", days);
        });
        Base.v3("getDietPlanDayDetails", req -> {
            Map<String, Object> d = Base.store().find("diets", "id", req.need("dietId"));
            if (d == null) throw new Req.Fail(404, "No such plan");
            return dietDay(d.get("id"), Base.num(req.need("day")));
        });
        Base.v3("userDietFollowStatus", req -> {
            String email = req.param("email");
            Map<String, Object> d = Base.store().find("diets", "id", req.need("dietId"));
            if (d == null) throw new Req.Fail(404, "No such plan");
            String day = String.valueOf(Base.num(req.need("day")));
            Base.store().table("dietDaysDone").removeIf(f -> Base.str(f.get("dietId")).equals(Base.str(d.get("id"))) && day.equals(Base.str(f.get("day"))) && Base.str(f.get("email")).equalsIgnoreCase(email));
            Base.store().insert("dietDaysDone", Base.store().row("dietId", Base.str(d.get("id")), "day", day, "email", email));
            return Json.obj("data", diet(d, email));
        });
        Base.v3("getRecipeDetail", req -> {
            Map<String, Object> r = Base.store().find("recipeDetails", "id", req.need("id"));
            if (r == null) throw new Req.Fail(404, "No such recipe");
            return r;
        });
        Base.v3("getFoodJuiceItems", req -> rows("juiceItems"));
        // Restaurant groups ("foodGroups": groupId, name, image) and the foods of one group
        // ("foodGroupItems" rows with its groupId, shaped like the juice items).
        Base.v3("getFoodGroupName", req -> rows("foodGroups"));
        Base.v3("getFoodGroupData", req -> Base.copy(Base.store().all("foodGroupItems", "groupId", req.need("groupId"))));
        // All recipes, or those of one type ("Veg", ...).
        Base.v3("getRecipe", req -> {
            List<Object> out = new ArrayList<>();
            for (Object r : rows("recipes")) if (req.param("type") == null || req.param("type").equalsIgnoreCase(Base.str(((Map<?, ?>) r).get("type")))) out.add(r);
            return out;
        });
        // Tip categories of a type ("food", ...), and the tips of one category.
        Base.v3("getTipsCategory", req -> {
            List<Object> out = new ArrayList<>();
            for (Object c : rows("tipCategories")) if (req.param("type") == null || req.param("type").equalsIgnoreCase(Base.str(((Map<?, ?>) c).get("type")))) out.add(c);
            return out;
        });
        Base.v3("getTips", req -> {
            String cat = req.need("catId");
            List<Object> out = new ArrayList<>();
            for (Object t : rows("tips")) if (cat.equals(Base.str(((Map<?, ?>) t).get("catId")))) out.add(t);
            return out;
        });
        // The health tips kept for one user (store table "healthTips": email, title, description).
        Base.v3("getHealthTips", req -> Base.copy(Base.store().all("healthTips", "email", req.need("email"))));
        Base.v3("getPlanExercises", req -> Base.copy(Base.store().all("exercises", "planId", req.need("id"))));
        Base.v3("getExerciseByParts", req -> Base.copy(Base.store().all("exercises", "bodyPart", req.need("bodyPart"))));
        Base.v3("getMoreApps", req -> Json.obj("data", rows("moreApps")));

        // Reminders (posted by a plain JsonObjectRequest: whole bodies).
        StubServer.route("getUserReminderData", req -> {
            Map<String, Object> r = Base.store().find("reminders", "email", req.need("email"));
            if (r == null) return Json.obj("status", 0, "msg", "No data found");
            return r.get("reminderData");
        });
        StubServer.route("addUserReminderData", req -> {
            String email = req.need("email");
            Object data = req.json.get("reminderData");
            if (!(data instanceof Map)) throw new Req.Fail(400, "reminderData is required");
            Base.store().table("reminders").removeIf(r -> email.equalsIgnoreCase(Base.str(r.get("email"))));
            Base.store().insert("reminders", Base.store().row("email", email, "reminderData", data));
            return Json.obj("status", 1, "msg", "Reminders saved");
        });

        // Weather (kept per city by Seed.insert("weather", "city", ...)) of the asking user's city, with the fields
        // the app reads at the top of the answer; and the period card.
        Base.v3("getCurrentWeather", req -> {
            Map<String, Object> u = Base.user(req.param("email"));
            Map<String, Object> w = u == null ? null : weather(Base.str(u.get("city")));
            if (w == null) return Json.obj("status", 0, "msg", "No data found");
            Map<String, Object> out = Json.obj("status", 1, "msg", "Weather");
            out.putAll(w);
            return out;
        });
        Base.v3("getDalnoLorDetail", req -> {
            Map<String, Object> p = Base.store().find("period", "email", req.param("email"));
            if (p == null) return Json.obj("status", 0, "msg", "No data found");
            Map<String, Object> v = new LinkedHashMap<>(p);
            v.remove("id");
            v.remove("email");
            return Json.obj("status", 1, "msg", "Period data", "data", Json.list(v));
        });
        Base.v3("addDalnoLorDetail", req -> {
            String email = req.need("email");
            Base.store().table("period").removeIf(r -> email.equalsIgnoreCase(Base.str(r.get("email"))));
            Map<String, Object> row = Base.store().row("email", email);
            for (String k : new String[]{"PeriodStartdate", "PeriodBLength", "PeriodTotalLength", "PeriodLogCurrentDate", "PeriodLoginSet", "PeriodSetTrack"}) {
                row.put(k, req.param(k) == null ? "0" : req.param(k));
            }
            Base.store().insert("period", row);
            return Json.obj("status", 1, "msg", "Saved");
        });
        StubServer.route("service#MergeServices", req -> {
            String email = CommunityRoutes.coinUser(req);
            List<Object> earned = new ArrayList<>();
            for (Map<String, Object> h : HostRoutes.history(email, true)) earned.add(Json.obj("total_coins", h.get("coins"), "earn_type", h.get("title")));
            Map<String, Object> out = Json.obj("getcoinsData", Json.obj("coins", String.valueOf(Base.coins(email)), "earn_coin_details", earned, "status", "1"),
                    "checkCoinsStatusData", Json.obj("status", "1", "msg", CommunityRoutes.giftToday(email) ? "Updated today" : "Not updated today", "lastCreated", ""));
            Map<String, Object> x = weather(req.param("cityCntry"));
            if (x != null) {
                out.put("getCurrentWeatherData", Json.obj("response", Json.obj("text", x.get("text"), "temperature", Base.str(x.get("temperature")),
                        "minTemperature", Base.str(x.get("min_temperature")), "maxTemperature", Base.str(x.get("max_temperature")))));
            }
            return out;
        });
    }
}
