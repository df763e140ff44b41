/*
 * Renders evaluation terms with a star rating per term and keeps the score entered for each term,
 * keyed by term id. setEvaluateData seeds two maps, each term's current score and its maximum, and
 * replaces the list. Binding turns a score into stars with toStars, and moving the rating bar
 * turns stars back into a score stored in itemScores. getScores returns that same map object, so
 * the caller reads the live scores.
 */
package com.jalsafen.android.hyx.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.Html;
import android.text.TextUtils;

import com.android.library.core.adapter.RecycleCommonAdapter;
import com.android.library.core.adapter.RecycleCommonViewHolder;
import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.databinding.ActiveEvaluateItemBinding;
import com.jalsafen.android.hyx.entry.ActiveEvaluateListServiceBean;

import java.util.HashMap;
import java.util.List;

public class EvaluateListAdapter extends RecycleCommonAdapter {

    /**
     * Scores by term id, kept in the term's own units rather than in stars.
     */
    private HashMap<String, Float> itemScores = new HashMap();
    private HashMap<String, Float> maxScores = new HashMap();
    private boolean editable;
    private int layoutId;

    public EvaluateListAdapter(Context context, int layoutId, List commonDataList) {
        super(context, commonDataList);
        this.layoutId = layoutId;
    }

    /**
     * Empty text and text that does not parse as a float both give 0: the exception is printed and
     * the unchanged zero is returned.
     */
    public float parseScore(String item) {
        float score = 0;
        if (TextUtils.isEmpty(item))
            return 0;
        try{
            score = Float.parseFloat(item);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            return score;
        }
    }

    public HashMap<String, Float> getScores() {
        return itemScores;
    }

    protected void bindEvaluateListItem(RecycleCommonViewHolder holder, int relativePosition,
                                    ActiveEvaluateListServiceBean.ActiveEvaluateBean serviceBean) {

        ActiveEvaluateItemBinding binding = DataBindingUtil.bind(holder.itemView);
        binding.setEvaluate(serviceBean);
        binding.setAverage(editable);
        binding.executePendingBindings();
        // The recycled bar still carries the previous item's listener, and setRating would fire it
        // and overwrite that item's stored score, so the listener is removed before the rating is
        // set.
        holder.geRatingBar(R.id.ratingbar).setOnRatingBarChangeListener(null);
        if (itemScores.containsKey(serviceBean.getTermId())){
            // With a maximum of 10, a stored score of 8 shows 4 stars on both bars.
            float stars = toStars(itemScores.get(serviceBean.getTermId()), maxScores.get(serviceBean.getTermId()));
            holder.geRatingBar(R.id.ratingbar).setRating(stars);
            holder.geRatingBar(R.id.small_ratingbar).setRating(stars);
        } else {
            holder.geRatingBar(R.id.ratingbar).setRating(0f);
            holder.geRatingBar(R.id.small_ratingbar).setRating(0f);
        }

        holder.geRatingBar(R.id.ratingbar).setOnRatingBarChangeListener((ratingBar, v, b) -> {
            // Converts stars back to a score: with a maximum of 10, 3.5 stars store 7.
            float temp = maxScores.get(serviceBean.getTermId()) * v / 5;
            itemScores.put(serviceBean.getTermId(), temp);
        });
        // Empty titles and titles containing CRLF are shown as they are; any other title is parsed
        // as HTML.
        if (TextUtils.isEmpty(serviceBean.getTermTitle()) || serviceBean.getTermTitle().contains("\r\n"))
            holder.getTextView(R.id.item_title).setText(serviceBean.getTermTitle());
        else
            holder.getTextView(R.id.item_title).setText(Html.fromHtml(serviceBean.getTermTitle()));  //处理带html标签的文字
    }

    /**
     * beans must not be null; both maps are cleared first so terms from an earlier list do not
     * remain, and the editable flag applies to rows bound afterwards.
     */
    public void setEvaluateData(boolean enable, List<ActiveEvaluateListServiceBean.ActiveEvaluateBean> beans){
        editable = enable;
        itemScores.clear();
        maxScores.clear();
        for (ActiveEvaluateListServiceBean.ActiveEvaluateBean item:beans){
            maxScores.put(item.getTermId(), item.getTermScore());
            itemScores.put(item.getTermId(), parseScore(item.getItemScore()));
        }
        super.setCommonDataList(beans);
    }

    /**
     * A maximum of 0 or less returns the score unchanged instead of dividing by it.
     */
    private float toStars(float score, float max) {
        return max > 0 ? score * 5 / max : score;
    }

    @Override
    protected void convert(RecycleCommonViewHolder holder, int relativePosition, Object item) {
        bindEvaluateListItem(holder, relativePosition, (ActiveEvaluateListServiceBean.ActiveEvaluateBean) item);
    }


    @Override
    protected int getItemLayoutId(int i) {
        return layoutId;
    }
}
