// Stand-in for the run module's social model (mevorun.mevolife.com.mevorun.models, not served): the body of a
// social response; the code only holds it.
package mevorun.mevolife.com.mevorun.models;

public class SocialMain {
}
