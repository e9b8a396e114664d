-- Prosody, Debian's XMPP server, standing in for the Openfire server the app talks to.
-- Run by the tests and the start command (stubs/server/com/renterix/mmy/stubserver/Xmpp.java) when port 5222 is closed.
run_as_root = true
daemonize = false
pidfile = "/tmp/mmy-prosody/prosody.pid"
data_path = "/tmp/mmy-prosody"
interfaces = { "127.0.0.1" }
log = { info = "/tmp/mmy-prosody/prosody.log" }
authentication = "internal_plain"
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
modules_enabled = { "roster", "saslauth", "disco", "register", "ping", "posix" }
modules_disabled = { "tls", "s2s" }
allow_registration = true
min_seconds_between_registrations = 0
VirtualHost "localhost"
