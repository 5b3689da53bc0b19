package com.fentato.sdk.constan;

/** Why the role info is uploaded. */
public enum UserUploadType {
	CREATE_ROLE, JOIN_SERVER, UPGRADE, EXIT
}
