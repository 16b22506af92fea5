/*
 * Fixed set of action kind constants, with none as an explicit no-action value.
 */
package app.json;

public enum ActionType {
    version,
    emergency,
    url_service,
    url_local,
    url_local_setting,
    item_services,
    item_sharing,
    item_menu,
    fragment_open,
    youtube,
    popup_open,
    contrat_5G,

    none

}
