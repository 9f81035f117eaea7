/*
 * Declares three type constants: bank card, face recognition and phone.
 */
package com.brarinor.znzf.enums;

public enum  AutType {
        type_bank_card,
        type_face_recognition,
        type_phone;
}
