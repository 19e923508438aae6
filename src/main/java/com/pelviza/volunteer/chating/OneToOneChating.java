package com.pelviza.volunteer.chating;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.UploadTask;
import com.pelviza.volunteer.R;
import com.pelviza.volunteer.chating.data.FriendlyMessage;
import com.pelviza.volunteer.listeners.ImageClickListener;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;
import com.pelviza.volunteer.sqliteproviders.data.DisNotifCount;
import com.pelviza.volunteer.utils.VolunteerUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A one-to-one chat between the extras child_1 (this user's phone number) and child_2 (the
 * other's), whose Facebook id is fb_userId (the keys of FragMyAppContatcs). Each message is kept in
 * Firebase under /sender/receiver and, with the same key, under /receiver/sender, which is where
 * FragMessagesList looks for each side's last message. A picture picked from the gallery is put in
 * Firebase Storage under <own phone>/<message key>/<file name> and sent as an image message.
 */
public class OneToOneChating extends AppCompatActivity implements ImageClickListener {

    private static final int REQUEST_IMAGE = 3001;
    protected VolunteerPrefernces mPrefs;
    protected DatabaseReference mRoot;
    protected String mOwnNumber;
    private String mPeerNumber;
    private String mPeerFbUserId;
    private DatabaseReference mMessagesRef;
    private EditText mEdtMessage;
    private RecyclerView mRv;
    private TextView mTxtNoMessages;
    private final List<FriendlyMessage> mMessages = new ArrayList<>();

    private final ValueEventListener mMessagesListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            mMessages.clear();
            for (DataSnapshot message : dataSnapshot.getChildren()) {
                mMessages.add(message.getValue(FriendlyMessage.class));
            }
            mRv.getAdapter().notifyDataSetChanged();
            mRv.scrollToPosition(Math.max(0, mMessages.size() - 1));
            mTxtNoMessages.setVisibility(mMessages.isEmpty() ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chating);
        mPrefs = new VolunteerPrefernces(this);
        mRoot = FirebaseDatabase.getInstance().getReference();
        mOwnNumber = mPrefs.getPhoneNumber();
        mEdtMessage = findViewById(R.id.edt_message);
        mTxtNoMessages = findViewById(R.id.txt_no_messages);
        mRv = findViewById(R.id.rv_messages);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(new MessagesAdapter());

        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mEdtMessage.getText().toString().trim();
                if (text.isEmpty()) {
                    mEdtMessage.setError(getString(R.string.enter_message));
                } else if (!VolunteerUtils.checkForNetworkConnectivity(OneToOneChating.this)) {
                    Toast.makeText(OneToOneChating.this, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                } else {
                    send(mRoot.push().getKey(), MessageType.MESSAGE_TEXT, text, null);
                    mEdtMessage.setText("");
                }
            }
        });
        findViewById(R.id.btn_attach).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_IMAGE);
            }
        });
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mMessagesRef = openChat();
        mMessagesRef.addValueEventListener(mMessagesListener);
    }

    /** Sets the title and gives the place whose messages are shown. */
    protected DatabaseReference openChat() {
        mOwnNumber = getIntent().getStringExtra("child_1");
        mPeerNumber = getIntent().getStringExtra("child_2");
        mPeerFbUserId = getIntent().getStringExtra("fb_userId");
        setTitle(VolunteerUtils.getNameFromNumber(this, mPeerNumber));
        // Its messages are read now: the home list's unread count no longer counts them.
        ContentValues read = new ContentValues();
        read.put(DisNotifCount.PHONE_NUMBER, mPeerNumber);
        read.put(DisNotifCount.MESSAGE_COUNT, 0);
        getContentResolver().update(RegisterationProvider.URI_DISCUSSION_UPDATE, read, null, null);
        return mRoot.child(mOwnNumber).child(mPeerNumber);
    }

    /** Keeps the message under key, on both sides of the chat. */
    protected void send(String key, int messageType, String text, String photoUrl) {
        FriendlyMessage message = new FriendlyMessage(messageType, text, photoUrl, VolunteerUtils.getMessageTime(),
                mOwnNumber, mPrefs.getFacebookUserId(), mPeerFbUserId);
        mRoot.child(mOwnNumber).child(mPeerNumber).child(key).setValue(message);
        mRoot.child(mPeerNumber).child(mOwnNumber).child(key).setValue(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_IMAGE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String path = Utils.getUriRealPath(this, data.getData());
        if (path == null || path.isEmpty()) {
            Toast.makeText(this, "Selected image is unable load", Toast.LENGTH_SHORT).show();
            return;
        }
        final String key = mRoot.push().getKey();
        File file = new File(path);
        FirebaseStorage.getInstance().getReference(mOwnNumber).child(key).child(file.getName())
                .putFile(Uri.fromFile(file))
                .addOnSuccessListener(this, new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot snapshot) {
                        send(key, MessageType.MESSAGE_IMAGE, null, snapshot.getDownloadUrl().toString());
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Toast.makeText(OneToOneChating.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        mMessagesRef.removeEventListener(mMessagesListener);
        super.onDestroy();
    }

    @Override
    public void clickOnImage(String imageUrl) {
        Intent intent = new Intent(this, ImageViewActivity.class);
        intent.putExtra(MessageType.ARG_IMAGE_URL, imageUrl);
        startActivity(intent);
    }

    /** This user's messages on the right, the others' on the left with the sender's name. */
    private class MessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_message_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final FriendlyMessage message = mMessages.get(position);
            View row = holder.itemView;
            Context context = row.getContext();
            boolean own = mOwnNumber.equals(message.getPhoneNumber());
            ((LinearLayout) row).setGravity(own ? Gravity.END : Gravity.START);
            TextView sender = row.findViewById(R.id.txt_message_sender);
            sender.setText(own ? "" : VolunteerUtils.getNameFromNumber(context, message.getPhoneNumber()));
            sender.setVisibility(own ? View.GONE : View.VISIBLE);
            TextView text = row.findViewById(R.id.txt_message_text);
            text.setText(message.getMessageText());
            text.setVisibility(message.getMessageText() == null ? View.GONE : View.VISIBLE);
            ImageView photo = row.findViewById(R.id.img_message_photo);
            photo.setVisibility(message.getPhotoUrl() == null ? View.GONE : View.VISIBLE);
            if (message.getPhotoUrl() != null) {
                VolunteerUtils.loadPicassoImageWithOutCircle(context, message.getPhotoUrl(), photo);
                photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickOnImage(message.getPhotoUrl());
                    }
                });
            }
            ((TextView) row.findViewById(R.id.txt_message_time))
                    .setText(VolunteerUtils.getMessageListTimeDate(message.getSentTime()));
        }

        @Override
        public int getItemCount() {
            return mMessages.size();
        }
    }
}
