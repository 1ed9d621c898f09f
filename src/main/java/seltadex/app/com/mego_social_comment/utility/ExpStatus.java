/*
 * Plain holder of eight independent boolean flags, one per expression. Each flag has its own
 * getter and setter. No rule ties the flags together, so any mix, including all off, is allowed.
 */
package seltadex.app.com.mego_social_comment.utility;

/**
 * Which expressions a social config allows (clap, ok, wow, happy, so-so, dislike, frown, like).
 */
public class ExpStatus {
    /**
     * Java defaults these to false, so a new instance allows no expression until a setter turns
     * one on.
     */
    private boolean clap, ok, wow, happy, soso, dislike, frown, like;

    public boolean isClap() { return clap; }
    public void setClap(boolean clap) { this.clap = clap; }
    public boolean isOk() { return ok; }
    public void setOk(boolean ok) { this.ok = ok; }
    public boolean isWow() { return wow; }
    public void setWow(boolean wow) { this.wow = wow; }
    public boolean isHappy() { return happy; }
    public void setHappy(boolean happy) { this.happy = happy; }
    public boolean isSoso() { return soso; }
    public void setSoso(boolean soso) { this.soso = soso; }
    public boolean isDislike() { return dislike; }
    public void setDislike(boolean dislike) { this.dislike = dislike; }
    public boolean isFrown() { return frown; }
    public void setFrown(boolean frown) { this.frown = frown; }
    public boolean isLike() { return like; }
    public void setLike(boolean like) { this.like = like; }
}
