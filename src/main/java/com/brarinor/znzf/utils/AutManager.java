/*
 * Shows the authentication section of a screen that matches an AutType (bank card, phone or face
 * recognition) and hides the others. The constructor binds each section's view to its type, and
 * setAutType stores the type and asks every section to show or hide itself.
 */
package com.brarinor.znzf.utils;

import android.view.View;

import com.brarinor.znzf.R;
import com.brarinor.znzf.enums.AutType;

public class AutManager {

    /**
     * Starts as bank card, but the constructor doesn't apply it, so the sections keep their layout
     * visibility until setAutType is first called.
     */
    private AutType autType = AutType.type_bank_card;
    private BankCard bankCard;
    private Phone phone;
    private FaceRecognition faceRecognition;

    public AutManager(View rootView) {
        bankCard = new BankCard(rootView.findViewById(R.id.layout_aut_bank_card), AutType.type_bank_card);
        phone = new Phone(rootView.findViewById(R.id.layout_aut_phone), AutType.type_phone);
        faceRecognition = new FaceRecognition(rootView.findViewById(R.id.layout_aut_face_recognition), AutType.type_face_recognition);
    }

    public void setAutType(AutType autType) {
        this.autType = autType;
        showType();
    }

    private void showType() {
        bankCard.showView(this.autType);
        phone.showView(this.autType);
        faceRecognition.showView(this.autType);
    }

    private class BaseModule {
        protected View rootView;
        protected AutType autType;

        protected BaseModule(View rootView, AutType autType) {
            this.rootView = rootView;
            this.autType = autType;
        }

        public void showView(AutType autType) {
            if (rootView != null) {
                // A section is visible only when its own type equals the requested one, so a null
                // type on either side hides it; a missing view is skipped.
                rootView.setVisibility(this.autType != null && this.autType == autType ? View.VISIBLE : View.GONE);
            }
        }
    }

    private class BankCard extends BaseModule {

        protected BankCard(View rootView, AutType autType) {
            super(rootView, autType);
        }
    }

    private class Phone extends BaseModule {
        protected Phone(View rootView, AutType autType) {
            super(rootView, autType);
        }
    }

    private class FaceRecognition extends BaseModule {
        protected FaceRecognition(View rootView, AutType autType) {
            super(rootView, autType);
        }
    }
}
