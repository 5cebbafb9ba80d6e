// Stand-in for indexablerv's IndexableAdapter: only the members the app calls.
package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class IndexableAdapter<T extends IndexableEntity> {
    List<T> datas;
    IndexableLayout layout;
    OnItemContentClickListener<T> listener;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    /** Keeps the list (by reference) and refreshes the attached layout. */
    public void setDatas(List<T> datas) {
        this.datas = datas;
        // Sorting and grouping run at once on the calling thread in this stub, while the library
        // does this work in the background and shows the result later.
        notifyDataSetChanged();
    }

    /** Re-sorts and re-groups the kept list, then refreshes the attached layout. */
    public void notifyDataSetChanged() {
        if (layout != null) layout.refresh();
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> l) {
        listener = l;
    }

    public interface OnItemContentClickListener<T> {
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }

    /** Grouped order: a String is a title row, an Integer the index of an entity in datas. */
    List<Object> rows(int mode) {
        List<T> d = datas == null ? Collections.<T>emptyList() : datas;
        final int n = d.size();
        final String[] py = new String[n], ti = new String[n];
        List<Integer> order = new ArrayList<Integer>(n);
        for (int i = 0; i < n; i++) {
            py[i] = pinyin(d.get(i).getFieldIndexBy());
            d.get(i).setFieldPinyinIndexBy(py[i]);
            char c = py[i].isEmpty() ? '#' : Character.toUpperCase(py[i].charAt(0));
            ti[i] = c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
            order.add(i);
        }
        final boolean all = mode == IndexableLayout.MODE_ALL_LETTERS;
        Collections.sort(order, new Comparator<Integer>() { // stable: ties keep list order
            @Override
            public int compare(Integer a, Integer b) {
                int c = ("#".equals(ti[a]) ? "{" : ti[a]).compareTo("#".equals(ti[b]) ? "{" : ti[b]);
                if (c != 0) return c;
                String pa = py[a], pb = py[b];
                if (!all) {
                    pa = pa.isEmpty() ? pa : pa.substring(0, 1);
                    pb = pb.isEmpty() ? pb : pb.substring(0, 1);
                }
                return pa.compareTo(pb);
            }
        });
        List<Object> out = new ArrayList<Object>();
        String last = null;
        for (Integer i : order) {
            if (!ti[i].equals(last)) out.add(last = ti[i]);
            out.add(i);
        }
        return out;
    }

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    /** Pinyin of each Chinese character (first reading); any other character kept, lowercased. */
    static String pinyin(String s) {
        StringBuilder sb = new StringBuilder();
        if (s == null) return "";
        for (char c : s.toCharArray()) {
            String[] p = null;
            try {
                p = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (Exception ignored) {
            }
            sb.append(p != null && p.length > 0 ? p[0] : String.valueOf(Character.toLowerCase(c)));
        }
        return sb.toString();
    }
}
