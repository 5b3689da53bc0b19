package com.belsanex.cn.ganga.net;

/** A request's states: Finished with the answer, Stopped on an HTTP error status, Error when it couldn't be sent or read. */
public enum RequestState {
  Started, Finished, Canceled, Error, Stopped
}
