/* Stand-in server (see StubServer): community feed, likes, comments, profiles, forums, challenges, coins and leaderboards. */
package com.standin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CommunityRoutes {
    private CommunityRoutes() {
    }

    static final int PAGE = 20;

    /** Stores a post; an image given as Base64 is kept as a file and named by its URL. */
    static Map<String, Object> addPost(String email, String heading, String description, String image, String type, long forumId) {
        Map<String, Object> u = Base.user(email);
        long id = Long.parseLong(Base.store().nextId());
        return Base.store().insert("posts", Base.store().row("feedId", id, "forumId", forumId, "heading", heading == null ? "" : heading,
                "shortdesc", "", "description", description == null ? "" : description, "image", imageUrl(image), "video", "",
                "email", email, "postTime", Base.now(), "os", "android", "admin", false, "type", type == null ? "feed" : type,
                "band_type", "", "updated", System.currentTimeMillis(), "userName", Base.name(u)));
    }

    /** A Base64 image becomes a stored file; a URL or nothing stays as it is. */
    static String imageUrl(String image) {
        if (image == null || image.isEmpty() || image.startsWith("http")) return image == null ? "" : image;
        try {
            byte[] data = Base64.getMimeDecoder().decode(image);
            Map<String, Object> f = Base.store().insert("files", Base.store().row("data", data, "type", "image/jpeg"));
            return "https://api.example/api/v3.0/file?id=" + f.get("id");
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    static long likes(String type, Object id) {
        long n = 0;
        for (Map<String, Object> l : Base.store().all("likes", "id", Base.str(id))) if (type.equalsIgnoreCase(Base.str(l.get("type")))) n++;
        return n;
    }

    static boolean liked(String type, Object id, String email) {
        for (Map<String, Object> l : Base.store().all("likes", "id", Base.str(id))) {
            if (type.equalsIgnoreCase(Base.str(l.get("type"))) && Base.str(l.get("email")).equalsIgnoreCase(email)) return true;
        }
        return false;
    }

    /** A post as the asking user sees it (likeStatus, counts, author's current name and picture). */
    static Map<String, Object> view(Map<String, Object> p, String asker) {
        Map<String, Object> v = new LinkedHashMap<>(p);
        Map<String, Object> u = Base.user(Base.str(p.get("email")));
        if (u != null) {
            v.put("userName", Base.name(u));
            v.put("userImg", Base.str(u.get("profilepic")).isEmpty() ? "NA" : Base.str(u.get("profilepic")));
        } else if (v.get("userImg") == null) {
            v.put("userImg", "NA");
        }
        v.put("likeStatus", liked("feed", p.get("feedId"), asker) ? "1" : "0");
        v.put("totalLikes", likes("feed", p.get("feedId")));
        v.put("totalComments", (long) Base.store().all("comments", "feedId", Base.str(p.get("feedId"))).size());
        for (String k : new String[]{"image", "video"}) if (Base.str(v.get(k)).isEmpty()) v.put(k, "NA");   // "NA": the app's mark for none
        if (v.get("nutrient") == null) v.put("nutrient", Json.obj());   // the app reads a post's nutrient facts when it opens it; a post written in the app has none
        if (Base.str(v.get("shortdesc")).isEmpty()) v.put("shortdesc", Base.str(p.get("description")));   // the lists show shortdesc
        v.remove("id");
        v.remove("updated");
        return v;
    }

    static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        List<Map<String, Object>> l = new ArrayList<>(rows);
        l.sort((a, b) -> Long.compare(Base.num(b.get("feedId")), Base.num(a.get("feedId"))));
        return l;
    }

    static List<Object> views(List<Map<String, Object>> rows, String asker) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : rows) out.add(view(p, asker));
        return out;
    }

    static Map<String, Object> post(Req req) {
        Object id = req.param("feedId") != null ? req.param("feedId") : req.param("id") != null ? req.param("id") : req.param("postId");
        Map<String, Object> p = Base.store().find("posts", "feedId", id);
        if (p == null) throw new Req.Fail(404, "This post is no longer available");
        return p;
    }

    static Map<String, Object> newsfeed(Req req) {
        String email = req.param("email");
        long index = Base.num(req.param("index"));
        long last = Base.num(req.param("lastTime"));
        List<Map<String, Object>> all = newestFirst(Base.store().all("posts", "type", "feed"));
        List<Map<String, Object>> pick;
        if (index < 0) {
            pick = new ArrayList<>();
            for (Map<String, Object> p : all) if (Base.num(p.get("updated")) > last) pick.add(p);
        } else {
            pick = Base.page(all, (int) index, PAGE);
        }
        return Json.obj("time", System.currentTimeMillis(), "data", views(pick, email));
    }

    static Map<String, Object> comment(Map<String, Object> c, String asker) {
        Map<String, Object> v = new LinkedHashMap<>(c);
        Map<String, Object> u = Base.user(Base.str(c.get("commenterEmail")));
        v.put("commenterName", Base.name(u));
        v.put("commenterUrl", u == null ? "" : Base.str(u.get("profilepic")));
        List<Map<String, Object>> replies = Base.store().all("replies", "commentId", Base.str(c.get("commentId")));
        v.put("totalReply", (long) replies.size());
        v.put("totalLikes", likes("comment", c.get("commentId")));
        v.put("likeStatus", liked("comment", c.get("commentId"), asker) ? 1 : 0);
        if (!replies.isEmpty()) v.put("reply", reply(replies.get(replies.size() - 1), asker));
        if (Base.str(v.get("image")).isEmpty()) v.put("image", "NA");
        v.remove("id");
        v.remove("feedId");
        return v;
    }

    static Map<String, Object> reply(Map<String, Object> r, String asker) {
        Map<String, Object> v = new LinkedHashMap<>(r);
        Map<String, Object> u = Base.user(Base.str(r.get("replierEmail")));
        v.put("replierName", Base.name(u));
        v.put("replierUrl", u == null ? "" : Base.str(u.get("profilepic")));
        v.put("totalLikes", likes("reply", r.get("replyId")));
        v.put("likeStatus", liked("reply", r.get("replyId"), asker) ? 1 : 0);
        v.remove("id");
        v.remove("commentId");
        return v;
    }

    /** A comment or its edit (editId): {"msg", "data": the comment, "total": the post's comments}. */
    static Map<String, Object> addComment(Req req) {
        String email = req.need("email");
        String text = req.param("comment");
        if (text == null || text.trim().isEmpty()) throw new Req.Fail(400, "comment is required");
        Map<String, Object> p = post(req);
        Map<String, Object> c;
        String msg;
        if (req.param("editId") != null) {
            c = Base.store().find("comments", "commentId", req.param("editId"));
            if (c == null || !email.equalsIgnoreCase(Base.str(c.get("commenterEmail")))) throw new Req.Fail(403, "You can edit only your own comments");
            c.put("commentMesz", text);
            msg = "Comment updated successfully";
        } else {
            c = Base.store().insert("comments", Base.store().row("commentId", Long.parseLong(Base.store().nextId()), "feedId", Base.str(p.get("feedId")),
                    "commenterEmail", email, "commentMesz", text, "image", imageUrl(req.param("image")), "commentDate", Base.now()));
            msg = "Comment posted successfully";
        }
        p.put("updated", System.currentTimeMillis());
        return Json.obj("msg", msg, "data", comment(c, email), "total", Base.store().all("comments", "feedId", Base.str(p.get("feedId"))).size());
    }

    static Map<String, Object> profile(Req req) {
        String asker = req.param("email");
        String whose = req.param("followerEmail") != null ? req.param("followerEmail") : req.param("FollowerEmail");
        if (whose == null) whose = req.param("profileEmail");   // the profile screens send profileEmail
        if (whose == null || whose.isEmpty()) whose = asker;
        Map<String, Object> u = Base.user(whose);
        if (u == null) throw new Req.Fail(404, "No such user");
        List<Map<String, Object>> posts = newestFirst(Base.store().all("posts", "email", whose));
        int followers = Base.store().all("follows", "email", whose).size();
        int following = Base.store().all("follows", "follower", whose).size();
        boolean follows = false;
        for (Map<String, Object> f : Base.store().all("follows", "email", whose)) follows |= Base.str(f.get("follower")).equalsIgnoreCase(asker);
        long taken = 0;
        for (Map<String, Object> j : Base.store().all("joins", "email", whose)) taken++;
        return Json.obj("name", Base.name(u), "imageUrl", Base.str(u.get("profilepic")), "totalPosts", posts.size(),
                "totalFollower", followers, "followerStatus", follows ? 1 : 0, "totalFollowing", following,
                "posts", views(Base.page(posts, (int) Base.num(req.param("index")), PAGE), asker),
                "created_on_ts", Base.str(u.get("created")), "tot_coins", String.valueOf(Base.coins(whose)), "total_challenge_taken", String.valueOf(taken));
    }

    // --- challenges ---

    static Map<String, Object> join(String email, Object challengeId) {
        for (Map<String, Object> j : Base.store().all("joins", "email", email)) if (Base.str(j.get("challengeId")).equals(Base.str(challengeId))) return j;
        return null;
    }

    static Map<String, Object> challengeItem(Map<String, Object> c, String email) {
        Map<String, Object> j = join(email, c.get("challengeId"));
        Map<String, Object> v = Json.obj("challengeId", Base.num(c.get("challengeId")), "challengeName", c.get("challengeName"),
                "challengeStatus", j == null ? Base.str(c.get("challengeStatus")) : Base.str(j.get("status")), "challengeType", c.get("challengeType"),
                "duration", c.get("duration"), "imageUrl", Base.str(c.get("imageUrl")).isEmpty() ? "NA" : c.get("imageUrl"), "credits", Base.num(c.get("credits")),
                "creditsPot", Base.num(c.get("creditsPot")), "isJoinStatus", j != null,
                "end_challenge_date", new SimpleDateFormat("dd-MM-yyyy").format(new Date(Base.num(c.get("endDate")) * 1000)));
        return v;
    }

    static Map<String, Object> challenges(Req req) {
        String email = req.param("email");
        boolean own = "own".equalsIgnoreCase(req.param("type"));
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> c : Base.store().table("challenges")) {
            boolean joined = join(email, c.get("challengeId")) != null;
            if (own == joined) list.add(challengeItem(c, email));
        }
        if (own && list.isEmpty()) return Json.obj("msg", "No active data found");
        return Json.obj("challenges", list);
    }

    static Map<String, Object> challenge(Req req) {
        Map<String, Object> c = Base.store().find("challenges", "challengeId", req.need("challengeId"));
        if (c == null) throw new Req.Fail(404, "No such challenge");
        return c;
    }

    static Map<String, Object> joinChallenge(Req req) {
        String email = req.need("email");
        Map<String, Object> c = challenge(req);
        if (join(email, c.get("challengeId")) != null) return Json.obj("msg", "You have already joined this challenge");
        long cost = Base.num(c.get("credits"));
        if (Base.coins(email) < cost) return Json.obj("msg", "You don't have enough coins to join this challenge");
        if (cost > 0) Base.addCoins(email, -cost, "Joined " + c.get("challengeName"));
        Base.store().insert("joins", Base.store().row("email", email, "challengeId", Base.str(c.get("challengeId")), "status", "Active", "joined", Base.now()));   // "Active": the app's word for a joined, running challenge
        return Json.obj("msg", "Challenge joined successfully");
    }

    static Map<String, Object> updateChallenge(Req req) {
        String email = req.need("email");
        Map<String, Object> c = challenge(req);
        Map<String, Object> j = join(email, c.get("challengeId"));
        if (j == null) throw new Req.Fail(403, "You have not joined this challenge");
        String status = req.need("status");
        if ("Won".equalsIgnoreCase(status) && !"Won".equalsIgnoreCase(Base.str(j.get("status")))) {
            Base.addCoins(email, Base.num(c.get("creditsPot")), "Won " + c.get("challengeName"));
        }
        j.put("status", status);
        return Json.obj("msg", "Status updated", "status", status);
    }

    /** Coins: a (mewardid, tokenkey) caller's email, or the email sent. */
    static String coinUser(Req req) {
        String email = req.param("email");
        if (email == null || email.isEmpty()) email = HostRoutes.emailOf(req);
        if (email == null) throw new Req.Fail(400, "email is required");
        return email;
    }

    static boolean giftToday(String email) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        long start = c.getTimeInMillis() / 1000;
        for (Map<String, Object> r : Base.store().all("coins", "email", email)) {
            if ("gift".equals(r.get("kind")) && Base.num(r.get("date")) >= start) return true;
        }
        return false;
    }

    /** A user's picture URL, or "NA" (the app's mark for none). */
    static String picture(Map<String, Object> u) {
        return u == null || Base.str(u.get("profilepic")).isEmpty() ? "NA" : Base.str(u.get("profilepic"));
    }

    static List<Object> coinRanking() {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> u : Base.store().table("users")) {
            out.add(Json.obj("userName", Base.name(u), "userImg", picture(u), "email", u.get("email"), "totalCount", Base.coins(Base.str(u.get("email")))));
        }
        out.sort((a, b) -> Long.compare(Base.num(((Map<?, ?>) b).get("totalCount")), Base.num(((Map<?, ?>) a).get("totalCount"))));
        return out;
    }

    static void register() {
        Base.v3("getNewsfeed", CommunityRoutes::newsfeed);
        Base.v3("addUserNewsfeed", req -> {
            String email = req.need("email");
            if (req.param("feedId") != null && !req.param("feedId").isEmpty()) {
                Map<String, Object> p = post(req);
                if (!email.equalsIgnoreCase(Base.str(p.get("email")))) throw new Req.Fail(403, "You can edit only your own posts");
                p.put("description", req.param("desc"));
                if (req.param("image") != null && !req.param("image").isEmpty()) p.put("image", imageUrl(req.param("image")));
                p.put("updated", System.currentTimeMillis());
                return view(p, email);
            }
            String desc = req.param("desc");
            if ((desc == null || desc.trim().isEmpty()) && (req.param("image") == null || req.param("image").isEmpty())) throw new Req.Fail(400, "Write something or add a picture");
            Map<String, Object> p = addPost(email, "", desc, req.param("image"), req.param("type") == null ? "feed" : req.param("type"), 0);
            p.put("checkIn", req.param("checkIn"));
            return view(p, email);
        });
        Base.v3("getNewsfeedById", req -> view(post(req), req.param("email")));
        Base.v3("deleteFeeds", req -> {
            String email = req.need("email");
            String type = req.param("type") == null ? "feed" : req.param("type");
            String id = req.need("id");
            String table = type.equalsIgnoreCase("comment") ? "comments" : type.equalsIgnoreCase("reply") ? "replies" : "posts";
            String key = table.equals("comments") ? "commentId" : table.equals("replies") ? "replyId" : "feedId";
            String owner = table.equals("comments") ? "commenterEmail" : table.equals("replies") ? "replierEmail" : "email";
            Map<String, Object> r = Base.store().find(table, key, id);
            if (r == null) throw new Req.Fail(404, "Already deleted");
            if (!email.equalsIgnoreCase(Base.str(r.get(owner)))) throw new Req.Fail(403, "You can delete only your own " + type);
            Base.store().table(table).remove(r);
            if (table.equals("posts")) Base.store().table("comments").removeAll(Base.store().all("comments", "feedId", id));
            if (table.equals("comments")) Base.store().table("replies").removeAll(Base.store().all("replies", "commentId", id));
            // the app looks for "deleted successfuly" (its spelling) and, for a comment, the post's comment total
            Map<String, Object> answer = Json.obj("status", true, "msg", type + " deleted successfuly");
            if (table.equals("comments")) answer.put("total", Base.store().all("comments", "feedId", Base.str(r.get("feedId"))).size());
            return answer;
        });
        Base.v3("addFeedLike", req -> {
            String email = req.need("email");
            String type = req.param("type") == null ? "feed" : req.param("type");
            String id = req.param("id") != null ? req.need("id") : req.need("postId");
            String choice = req.param("choice");
            boolean like = !("D".equalsIgnoreCase(choice) || "0".equals(choice));
            boolean has = liked(type, id, email);
            if (like && !has) Base.store().insert("likes", Base.store().row("type", type, "id", id, "email", email));
            if (!like && has) {
                for (Map<String, Object> l : Base.store().all("likes", "id", id)) {
                    if (type.equalsIgnoreCase(Base.str(l.get("type"))) && email.equalsIgnoreCase(Base.str(l.get("email")))) Base.store().table("likes").remove(l);
                }
            }
            return Json.obj("status", true, "totalLikes", likes(type, id));
        });
        Base.v3("getFeedLikes", req -> {
            List<Object> out = new ArrayList<>();
            String type = req.param("type") == null ? "feed" : req.param("type");
            for (Map<String, Object> l : Base.store().all("likes", "id", req.need("id"))) {
                if (!type.equalsIgnoreCase(Base.str(l.get("type")))) continue;
                Map<String, Object> u = Base.user(Base.str(l.get("email")));
                out.add(Json.obj("userName", Base.name(u), "userEmail", l.get("email"), "userImage", u == null ? "" : Base.str(u.get("profilepic"))));
            }
            if (out.isEmpty()) return Json.obj("msg", "No data found");
            return out;
        });
        Base.v3("addFeedComment", CommunityRoutes::addComment);
        Base.v3("getFeedComments", req -> {
            String feedId = req.param("feedId") != null ? req.need("feedId") : req.need("id");
            List<Map<String, Object>> all = new ArrayList<>(Base.store().all("comments", "feedId", feedId));
            all.sort((a, b) -> Long.compare(Base.num(a.get("commentId")), Base.num(b.get("commentId"))));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : Base.page(all, (int) Base.num(req.param("index")), PAGE)) out.add(comment(c, req.param("email")));
            return out;
        });
        Base.v3("addFeedCommentReply", req -> {
            String email = req.need("email");
            Map<String, Object> c = Base.store().find("comments", "commentId", req.need("commentId"));
            if (c == null) throw new Req.Fail(404, "This comment is no longer available");
            Map<String, Object> r;
            if (req.param("editId") != null) {
                r = Base.store().find("replies", "replyId", req.need("editId"));
                if (r == null || !email.equalsIgnoreCase(Base.str(r.get("replierEmail")))) throw new Req.Fail(403, "You can edit only your own replies");
                r.put("replyMesz", req.need("reply"));
                return Json.obj("msg", "Reply updated successfully", "data", reply(r, email));
            }
            r = Base.store().insert("replies", Base.store().row("replyId", Long.parseLong(Base.store().nextId()), "commentId", Base.str(c.get("commentId")),
                    "replierEmail", email, "replyMesz", req.need("reply"), "replyDate", Base.now()));
            return Json.obj("msg", "Reply posted successfully", "data", reply(r, email));
        });
        Base.v3("getFeedCommentReply", req -> {
            List<Map<String, Object>> all = Base.store().all("replies", "commentId", req.param("commentId") != null ? req.need("commentId") : req.need("id"));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> r : Base.page(all, (int) Base.num(req.param("index")), PAGE)) out.add(reply(r, req.param("email")));
            return out;
        });
        Base.v3("getUserProfile", CommunityRoutes::profile);
        Base.v3("updateFollowStatus", req -> {
            String email = req.need("email");
            String whose = req.param("followerEmail") != null ? req.param("followerEmail") : req.need("FollowerEmail");
            Map<String, Object> f = null;
            for (Map<String, Object> r : Base.store().all("follows", "email", whose)) if (Base.str(r.get("follower")).equalsIgnoreCase(email)) f = r;
            if (f == null) Base.store().insert("follows", Base.store().row("email", whose, "follower", email));
            else Base.store().table("follows").remove(f);
            return Json.obj("status", true, "followerStatus", f == null ? 1 : 0);
        });
        Base.v3("getAllForum", req -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> f : Base.store().table("forums")) out.add(Json.obj("forumId", Base.num(f.get("forumId")), "type", f.get("type"), "imageUrl", f.get("imageUrl")));
            return Json.obj("data", out);
        });
        Base.v3("getForumPost", req -> {
            List<Map<String, Object>> all = newestFirst(Base.store().all("posts", "forumId", String.valueOf(Base.num(req.param("forumId")))));
            return views(Base.page(all, (int) Base.num(req.param("index")), PAGE), req.param("email"));
        });
        Base.v3("deleteForumPost", req -> {
            Map<String, Object> p = post(req);
            if (!req.need("email").equalsIgnoreCase(Base.str(p.get("email")))) throw new Req.Fail(403, "You can delete only your own posts");
            Base.store().table("posts").remove(p);
            return Json.obj("status", true, "msg", "Deleted");
        });

        Base.v3("getChallenges", CommunityRoutes::challenges);
        Base.v3("getChallengeDetails", req -> {
            Map<String, Object> c = challenge(req);
            List<Object> downloads = new ArrayList<>();
            for (Map<String, Object> j : Base.store().all("joins", "challengeId", Base.str(c.get("challengeId")))) downloads.add(Base.str(j.get("email")));
            return Json.obj("challengeType", c.get("challengeType"), "startDate", Base.num(c.get("startDate")), "endDate", Base.num(c.get("endDate")),
                    "challengeTarget", Base.num(c.get("challengeTarget")), "winPercent", c.get("winPercent"), "propertyid", Base.str(c.get("propertyid")),
                    "eventid", Base.str(c.get("eventid")), "challengeRule", c.get("challengeRule"), "creditsPot", Base.num(c.get("creditsPot")), "downloaderList", downloads);
        });
        Base.v3("joinChallenge", CommunityRoutes::joinChallenge);
        Base.v3("updateChallengeStatus", CommunityRoutes::updateChallenge);
        Base.v3("challengeLeaderboard", req -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> j : Base.store().all("joins", "challengeId", req.need("challengeId"))) {
                Map<String, Object> u = Base.user(Base.str(j.get("email")));
                long won = 0;
                for (Map<String, Object> k : Base.store().all("joins", "email", j.get("email"))) if ("Won".equalsIgnoreCase(Base.str(k.get("status")))) won++;
                out.add(Json.obj("userName", Base.name(u), "userImg", picture(u), "email", j.get("email"), "totalCount", won));
            }
            out.sort((a, b) -> Long.compare(Base.num(((Map<?, ?>) b).get("totalCount")), Base.num(((Map<?, ?>) a).get("totalCount"))));
            return out;
        });
        Base.v3("getPromotionDetail", req -> coinRanking());
        Base.v3("getRewardDetail", req -> coinRanking());
        Base.v3("redeemCoupon", req -> {
            String email = req.need("email");
            String code = req.need("code");
            Map<String, Object> owner = Base.store().find("users", "myCode", code);
            Map<String, Object> coupon = Base.store().find("coupons", "code", code);
            if (owner == null && coupon == null) return Json.obj("status", false, "moduleName", "NA", "msg", "Invalid code");
            for (Map<String, Object> r : Base.store().all("redeemed", "email", email)) if (code.equalsIgnoreCase(Base.str(r.get("code")))) return Json.obj("status", false, "moduleName", "NA", "msg", "You have already used this code");
            if (owner != null && email.equalsIgnoreCase(Base.str(owner.get("email")))) return Json.obj("status", false, "moduleName", "NA", "msg", "You can't use your own code");
            long credits = coupon != null ? Base.num(coupon.get("coins")) : 50;
            Base.store().insert("redeemed", Base.store().row("email", email, "code", code));
            Base.addCoins(email, credits, "Code " + code);
            if (owner != null) Base.addCoins(Base.str(owner.get("email")), credits, "Referral of " + email);
            // moduleName: a referral code, or the coupon's module (RedeemContest, RedeemChallenge, RedeemPremium)
            String module = coupon != null && coupon.get("module") != null ? Base.str(coupon.get("module")) : owner != null ? "RedeemReferral" : "RedeemContest";
            return Json.obj("status", true, "moduleName", module, "msg", credits + " coins added to your wallet", "coins", credits);
        });
        StubServer.route("file", req -> {
            Map<String, Object> f = Base.store().find("files", "id", req.need("id"));
            if (f == null) throw new Req.Fail(404, "No such file");
            return f.get("data");
        });

        // Coins (me_meward/Meward/meward and MasterService/service): whole JSON bodies.
        StubServer.route("meward#getTotalCoins", req -> Json.obj("status", 1, "totalCoins", Base.coins(coinUser(req))));
        StubServer.route("meward#purchaseShopItems", req -> {
            String email = coinUser(req);
            long cost = 0;
            List<String> names = new ArrayList<>();
            Object items = req.json.get("items");
            if (items instanceof List) {
                for (Object o : (List<?>) items) {
                    Map<String, Object> it = Base.store().find("shopItems", "name", Base.str(o));
                    if (it == null) return Json.obj("status", false, "msg", "No such item: " + o);
                    cost += Base.num(it.get("coins"));
                    names.add(Base.str(o));
                }
            }
            if (Base.coins(email) < cost) return Json.obj("status", false, "msg", "Not enough coins");
            if (cost > 0) Base.addCoins(email, -cost, "Bought " + String.join(", ", names));
            Base.store().insert("purchases", Base.store().row("email", email, "transactionid", req.param("transactionid"), "items", names));
            return Json.obj("status", true, "totalCoins", Base.coins(email));
        });
        // Reward events (RewardGenerator): recorded; an event without an id is refused.
        StubServer.route("meward#SendEvent", req -> {
            String id = req.param("eventid");
            if (id == null || id.isEmpty()) return Json.obj("status", false, "msg", "eventid is required");
            Base.store().insert("events", Base.store().row("mewardid", req.param("mewardid"), "eventid", id, "status", req.param("status"), "date", Base.now()));
            return Json.obj("status", true, "msg", "Event recorded");
        });
        StubServer.route("meward#TopPerformer", AccountRoutes::topPerformer);
        StubServer.route("service#CheckCoinsStatus", req -> {
            String email = coinUser(req);
            return Json.obj("status", "1", "msg", giftToday(email) ? "Updated today" : "Not updated today", "lastCreated", "");
        });
        StubServer.route("service#CoinsUpdate", req -> {
            String email = coinUser(req);
            if (giftToday(email)) return Json.obj("status", "0", "msg", "Already updated today");
            long coins = Base.num(req.need("coins"));
            Map<String, Object> row = Base.store().insert("coins", Base.store().row("email", email, "coins", coins, "title", "Lucky wheel", "date", Base.now(), "kind", "gift"));
            return Json.obj("status", "1", "msg", "Updated", "coins", row.get("coins"));
        });
    }
}
