/*
 * Shows a splash background loaded from the assets image. After one second, on a Timer thread, it
 * asks for write and read storage permission. If write permission is already held, it moves
 * RootActivity to the home screen; otherwise nothing more happens here. Any exception in that
 * task, including a cast or null failure when the fragment is no longer attached, is swallowed.
 */
package com.pridero.math.index.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pridero.math.R;
import com.pridero.math.index.activity.RootActivity;
import com.pridero.math.tools.FileUtils;
import com.pridero.math.tools.PermissionManager;
import com.pridero.math.tools.UIUtils;

import java.util.Timer;
import java.util.TimerTask;

public class SplashFragment extends Fragment {
    private ImageView logo_image;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = UIUtils.getXMLView(getActivity(), R.layout.fragment_splash);
        logo_image = (ImageView) view.findViewById(R.id.splashqudaologo);
        ImageView splashbackImage = (ImageView) view.findViewById(R.id.splashbackImage);
        splashbackImage.setImageBitmap(FileUtils.getImageFromAssert("splash_image.png"));
        setLogoImage();
        openMain();
        return view;
    }

    public void openMain() {
        // 1秒后申请读写权限，已有写权限时进入主页
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Cancelling inside the task lets the current run finish and ends the timer's
                // thread, so the task runs once.
                timer.cancel();
                try{
                    PermissionManager permissionManager = PermissionManager.getInstance();
                    permissionManager.get_WRITE_EXTERNAL_STORAGE_Permission(getContext());
                    permissionManager.get_READ_EXTERNAL_STORAGE_Permission(getContext());
                    // This check runs right after the request, so a permission granted later by
                    // the user is not seen here.
                    if(permissionManager.get_WRITE_EXTERNAL_STORAGE_Permission_b(getContext())){
                        ((RootActivity) getActivity()).pushHomesActivity();
                    }
                }catch (Exception e){
                }
            }
        };
        // The delay is 1000 ms from view creation.
        timer.schedule(task, 1000);
    }

    private void setLogoImage() {
    }
}
