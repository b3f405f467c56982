// Stand-in for the closed push SDK's log-upload handler, which the registry's
// LogUploadHandlerFactory creates. The push stand-in sends no log-upload command and no code of
// the app asks anything of the handler, so it has no members.
package com.didi.sdk.push;

public class LogUploadHandler {
}
