/*
 * Supplies the fixed list of prize names that the exchange ticker loads as its data and also picks
 * its displayed prize from.
 */
package com.pritania.core.select_skin;

import java.util.ArrayList;
import java.util.List;

public class PrizeHelper {

    /**
     * Builds and fills a new mutable list of 28 names on every call, so a caller can change its
     * copy without affecting any other caller. The adapter calls this twice for every row it
     * binds.
     */
    public static List<String> getPrize() {
        List<String> prizeList = new ArrayList<>();
        prizeList.add("方程式赛车");
        prizeList.add("帝皇侠");
        prizeList.add("孙尚香-异界灵契");
        prizeList.add("极兽特工");
        prizeList.add("闪耀迪迦");
        prizeList.add("吕布-御风驭将");
        prizeList.add("合金龙骨");
        prizeList.add("闪耀赛罗");
        prizeList.add("心之恋语");
        prizeList.add("精英手册豪华版");
        prizeList.add("墨子-龙骑士");
        prizeList.add("冰雪圆舞曲");
        prizeList.add("梦幻火箭");
        prizeList.add("战令典藏进阶卡");
        prizeList.add("西施-诗语江南");
        prizeList.add("宇宙公主");
        prizeList.add("阿斯顿马丁吉普（金）");
        prizeList.add("武则天-倪克斯神谕");
        prizeList.add("柔柔女孩");
        prizeList.add("双刃魅影（金）");
        prizeList.add("夏侯惇·无限飓风号");
        prizeList.add("浪漫波比");
        prizeList.add("花间之火");
        prizeList.add("擎天柱");
        prizeList.add("荣耀水晶");
        prizeList.add("芙洛丝");
        prizeList.add("帝皇侠");
        prizeList.add("极速兔兔车");
        return prizeList;
    }

}
