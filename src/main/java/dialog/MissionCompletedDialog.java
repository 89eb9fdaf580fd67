package dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyveria.sharingcampus.R;
import com.flyco.dialog.widget.base.BaseDialog;

/** "Task completed": the text the task page hands over, and a button that closes the dialog. */
public class MissionCompletedDialog extends BaseDialog<MissionCompletedDialog> {
    public final String content;

    public MissionCompletedDialog(Context context, String content) {
        super(context);
        this.content = content;
        widthScale(0.8f);
    }

    @Override
    public View onCreateView() {
        return LayoutInflater.from(mContext).inflate(R.layout.dialog_mission_completed, null);
    }

    @Override
    public void setUiBeforShow() {
        ((TextView) findViewById(R.id.tv_mission_content)).setText(content);
        findViewById(R.id.tv_mission_ok).setOnClickListener(v -> dismiss());
    }
}
