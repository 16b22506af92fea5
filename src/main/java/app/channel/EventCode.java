/*
 * Names the outcome and state codes for channel operations, grouped by prefix into lifecycle
 * states, success_, warning_ and error_ results. The constants are lowercase with underscores, so
 * name() and valueOf() use exactly these spellings. Renaming a constant changes that string, and
 * inserting or reordering constants shifts every later ordinal.
 */
package app.channel;

public enum EventCode {
    /**
     * Lifecycle states come first and carry no success or failure prefix, so they are the lowest
     * ordinals.
     */
    loading, starting, stopped,
    success, login_success, success_resend, success_scratch, success_logout, success_info, success_shake,
    success_url_settings,
    success_event_set, error_event_set,
    success_delete, success_update, success_add, success_validate,
    success_decline, success_download, success_gift, success_accept_gift, success_decline_gift,
    success_activate, success_deactivate, success_notification,
    success_mgm_invitation, success_get_migration, success_set_migration, success_get_puk, success_send_bip_sms, success_gift_walk, success_gift_scan,
    success_get_quiz_player, success_set_quiz_question_response,
    success_set_quiz_subscription, success_set_quiz_un_subscription,
    success_set_language,
    success_submit_new_report, success_get_reports_list,
    success_submit_new_request, success_push_response, success_get_legal_requests, success_get_details_list,
    error_gift_gaming, error_gift_scan,
    success_5G_enable, success_5G_disable,
    success_set_connect, error_already_connect,
    error_set_connect, success_set_disconnect, error_set_disconnect, error_already_disconnect,
    success_get_offers, error_get_imtiyaz_offers, success_get_questions, success_set_epayment, success_activation_epayment, success_get_b_party_info,
    /**
     * Warning codes mark results that are empty or pending rather than failed, such as no
     * migration or no offers.
     */
    warning_no_migration, warning_ongoing_migration, warning_no_offers, warning_no_questions, warning_no_bip_sms,
    error_payment_required, error_activation_epayment, error_info,
    error_not_exist, error_already_exist, error_no_request_submitted, error_already_accepted,
    error_unauthorized, error_not_allowed, error_unknown, error_no_balance,
    error_code_used, error_code_stolen, error_code_invalid,
    error_network, error_account_blocked, error_pin_code,
    error_max_reached, error_illegibility, error_mgm_max_reached, error_mgm_already_invited, error_mgm_already_accepted,
    error_get_puk, error_msisdn_get_puk, error_unknown_get_puk, error_get_migration, error_set_migration, error_get_offers, error_get_questions, error_send_bip_sms,
    error_disconnect_own_number, error_get_quiz_player,
    error_set_quiz_question_response,
    error_set_quiz_subscription, error_set_quiz_un_subscription,
    /**
     * The last constant has no trailing semicolon, which is only valid because the enum declares
     * no fields or methods after it.
     */
    error_set_language, error_get_b_party_info, error_agreement_consent
}
