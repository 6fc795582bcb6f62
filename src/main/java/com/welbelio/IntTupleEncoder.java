/*
 * Packs eight int arguments into one table through an IntWriter, opening it with room for eight
 * slots and returning whatever endTable gives back; each argument vN lands in slot N.
 */
package com.welbelio;

/**
 * 把 8 个 int 字段写入一张表。
 */
public final class IntTupleEncoder extends BaseEncoder {
    /**
     * 按槽位 7 到 0 的顺序写入字段。
     *
     * @return endTable() 的结果
     */
    public static int writeIntsToWriter(IntWriter w,
                                        int v0, int v1, int v2, int v3,
                                        int v4, int v5, int v6, int v7) {
        w.startTable(8);
        w.addInt(7, v7);
        w.addInt(6, v6);
        w.addInt(5, v5);
        w.addInt(4, v4);
        w.addInt(3, v3);
        w.addInt(2, v2);
        w.addInt(1, v1);
        w.addInt(0, v0);
        return w.endTable();
    }
}
