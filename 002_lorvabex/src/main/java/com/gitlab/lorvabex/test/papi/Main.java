/*
 * Connects to a Phabricator server, fetches task 1 and the user named Jordan, and prints the
 * task's description, title, priority and close date, the user's roles and availability, and each
 * subscriber's real name.
 */
package com.gitlab.lorvabex.test.papi;

import com.gitlab.lorvabex.util.phabricatorapi.PhabricatorApi;
import com.gitlab.lorvabex.util.phabricatorapi.data.model.Task;
import com.gitlab.lorvabex.util.phabricatorapi.data.model.User;
import com.gitlab.lorvabex.util.phabricatorapi.data.model.status.Statuses;

public class Main {
    public static void main(String[] args) {
        // The first argument is the server URL and the second the API token; each falls back to a
        // default when it is not given.
        new PhabricatorApi(args.length > 0 ? args[0] : "http://192.168.121.129/",
                args.length > 1 ? args[1] : "API_TOKEN_PLACEHOLDER");

        Task t = Task.fromId(1);
        System.out.println("t: desc: " + t.descriptionRaw + "\ntitle: " + t.name + "\npriority: " +
                t.priorityName + "\ndateClosed " + t.dateClosed);

        Statuses.get();
        User u = User.fromUsername("Jordan");
        u.roles.forEach(System.out::println);
        System.out.println("u: name: " + u.availabilityName);

        t.subscribers.forEach(subscriber -> System.out.println("subs: " + subscriber.realName));
    }
}
