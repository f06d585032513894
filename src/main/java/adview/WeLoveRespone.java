package adview;

import java.util.ArrayList;

/** The app-list server's answer: the apps it lists. */
public class WeLoveRespone {
    public ArrayList<weLove> weLoveArrayList = new ArrayList<>();

    public static class weLove {
        public String name;
        public String link;
        public String banner;
        public String desc;
    }
}
