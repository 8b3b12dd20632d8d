/*
 * Binds the dialog_fragment_game_notification layout. inflate builds the tree, and bind checks for
 * its one required child, layoutGame, before wrapping it together with the ConstraintLayout root.
 * Callers reach the root through getRoot and the inner container through layoutGame.
 */
package com.branotia.shots.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branotia.shots.video.R;

public final class DialogFragmentGameNotificationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout layoutGame;

    private DialogFragmentGameNotificationBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout layoutGame) {
        this.rootView = rootView;
        this.layoutGame = layoutGame;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentGameNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentGameNotificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_fragment_game_notification, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true; the inflate call above never
            // attaches on its own.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentGameNotificationBinding bind(@NonNull View rootView) {
        int id;
        // With only one lookup, id at the throw below is always layoutGame's id.
        missingId: {
            id = com.ct.shots.video.R.id.layoutGame;
            ConstraintLayout layoutGame = rootView.findViewById(id);
            if (layoutGame == null) {
                break missingId;
            }

            // Throws ClassCastException if the inflated root is not a ConstraintLayout.
            return new DialogFragmentGameNotificationBinding((ConstraintLayout) rootView,
                    layoutGame);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
