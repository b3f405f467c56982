/*
 * Feeds a RecyclerView from an in-memory list of HomeMsg records through LoadMoreAdapter's item
 * hooks. Each position's message is mapped to one of four view types, the matching layout is
 * inflated into a holder, and binding hands the message and its position to that holder. The list
 * is replaced whole through setMessages. The audio player must be set before speaker holders are
 * created, because each one receives it only when it is built.
 */
package com.peltelin.driver.msg.msgbox.view.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.foundation.msg_audio_player.MsgAudioPlayer;
import com.peltelin.driver.R;
import com.peltelin.driver.msg.db.HomeMsg;
import com.peltelin.driver.msg.msgbox.view.list.holder.ImageItemViewHolder;
import com.peltelin.driver.msg.msgbox.view.list.holder.MsgItemViewHolder;
import com.peltelin.driver.msg.msgbox.view.list.holder.ServiceNoticeItemViewHolder;
import com.peltelin.driver.msg.msgbox.view.list.holder.SpeakerItemViewHolder;
import com.peltelin.driver.msg.msgbox.view.list.holder.TextItemViewHolder;
import com.peltelin.driver.msg.msgbox.view.widgets.recycler.ListContainer;
import com.peltelin.driver.msg.msgbox.view.widgets.recycler.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class MsgListAdapter extends LoadMoreAdapter {

    /**
     * View type codes returned by getDataViewType and switched on in onCreateMsgViewHolder; text
     * is the fallback for anything unmatched.
     */
    private static final int TYPE_TEXT_ALT = 0;

    private static final int TYPE_SPEAKER = 1;

    private static final int TYPE_IMAGE = 2;

    private static final int TYPE_SERVICE_NOTICE = 3;

    /**
     * Handed to each speaker holder as it is created; null until setAudioPlayer is called.
     */
    private MsgAudioPlayer audioPlayer;

    /**
     * The adapter's own list; positions passed to getDataViewType and onBindMsgViewHolder index
     * into it.
     */
    private final List<HomeMsg> messages = new ArrayList<>();

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateItemViewHolder only builds MsgItemViewHolder subclasses.
        onBindMsgViewHolder((MsgItemViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return onCreateMsgViewHolder(parent, viewType);
    }

    MsgListAdapter(ListContainer container) {
        super(container);
    }

    /**
     * Replaces the whole list, and a null argument just empties it. The references are copied into
     * the adapter's list, so later adds or removes on the caller's list go unseen until the next
     * call.
     */
    void setMessages(List<HomeMsg> homeMsgList) {
        messages.clear();
        if (homeMsgList != null) {
            messages.addAll(homeMsgList);
        }
        // Full refresh, since no per-item change is tracked.
        notifyDataSetChanged();
    }

    /**
     * Reaches only speaker holders created after this call; existing holders keep the player they
     * were given.
     */
    void setAudioPlayer(MsgAudioPlayer audioPlayerWrapper) {
        this.audioPlayer = audioPlayerWrapper;
    }

    public MsgItemViewHolder
    onCreateMsgViewHolder(ViewGroup parent, int viewType) {
        MsgItemViewHolder holder = null;
        // Handles exactly the four TYPE_ values getDataViewType can return. Inflating with
        // attachToRoot false leaves attaching the item view to RecyclerView.
        switch (viewType) {
            case TYPE_TEXT_ALT: {
                View textItemView =
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.msgbox_list_item_text,
                        parent, false);
                holder = new TextItemViewHolder(textItemView);
                break;
            }
            case TYPE_SPEAKER: {
                View speakerItemView =
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.msgbox_list_item_speaker,
                        parent, false);
                holder = new SpeakerItemViewHolder(speakerItemView);
                ((SpeakerItemViewHolder) holder).setAudioPlayer(audioPlayer);
                break;
            }
            case TYPE_SERVICE_NOTICE: {
                View noticeView = LayoutInflater.from(parent.getContext()).inflate(R.layout.msgbox_list_item_service_notice, parent, false);
                holder = new ServiceNoticeItemViewHolder(noticeView);
                break;
            }
            case TYPE_IMAGE: {
                View imageItemView =
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.msgbox_list_item_image,
                        parent, false);
                holder = new ImageItemViewHolder(imageItemView);
                break;
            }
        }
        return holder;
    }

    public void onBindMsgViewHolder(MsgItemViewHolder holder, int position) {
        // The position must lie within the message list, whose size getDataCount reports.
        HomeMsg msg = messages.get(position);
        holder.bind(msg, position);
    }

    @Override
    public int getDataCount() {
        return messages.size();
    }

    @Override
    public int getDataViewType(int position) {
        HomeMsg msg = messages.get(position);
        // Example: type 2 with sub type 5 gives TYPE_SERVICE_NOTICE even when its show type is 3.
        // Type 1 with show type 3 gives TYPE_IMAGE, and show type 2 gives TYPE_SPEAKER. Any other
        // show type, or a null entry, stays TYPE_TEXT_ALT.
        int type = TYPE_TEXT_ALT;
        if (null == msg) {
            return type;
        }
        // service notices (type 2, sub type 5) use their own layout whatever the show type
        if (msg.mMsgType == 2 &&
                msg.mMsgSubType == 5) {
            return TYPE_SERVICE_NOTICE;
        }
        switch (msg.mShowType) {
            case 2:
                type = TYPE_SPEAKER;
                break;
            case 3:
                type = TYPE_IMAGE;
                break;
        }

        return type;
    }
}
